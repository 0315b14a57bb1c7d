package com.melvetec.library;

import android.content.Context;

import java.io.File;

public class ImageFileUtil {

  /**
   * The file in the app's files dir that the OCR camera writes and recognition reads.
   */
  public static File getSaveFile(Context context) {
    return new File(context.getFilesDir(), "pic.jpg");
  }
}
