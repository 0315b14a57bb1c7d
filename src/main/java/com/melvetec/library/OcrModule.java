/*
 * Runs an ID card capture and recognition flow for a host activity through Baidu's OCR SDK and
 * camera UI. authWithAKSK obtains the SDK access token; scanIdCard then opens CameraActivity with
 * request code 102 and has it write the photo to ImageFileUtil's save file. The host forwards its
 * onActivityResult here, and for a successful front or back capture recognizeIdCard runs on that
 * same file. Results reach the caller as a JSONObject on the listener. A success carries "code"
 * "0", the recognized fields and a Base64 copy of the photo; a cancel or OCR failure carries
 * "code" "-1"; any other unmatched result gives an empty object.
 */
package com.melvetec.library;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class OcrModule {
  private final Activity activity;

  public OcrModule(Activity activity) {
    this.activity = activity;
  }

  /**
   * The token request runs asynchronously and reports only to the given listener; this class keeps
   * no record of whether it succeeded.
   */
  public void authWithAKSK(String ak, String sk, com.baidu.ocr.sdk.OnResultListener<AccessToken> listener) {
    OCR.getInstance().initAccessTokenWithAkSk(listener, activity, ak, sk);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent, final com.baidu.ocr.sdk.OnResultListener<JSONObject> listener) {
    // 处理拍照返回结果，身份证识别
    JSONObject jsonObject = new JSONObject();
    if (null != intent) {
      String contentType = intent.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
      // The path is rebuilt from ImageFileUtil rather than read from the intent, so it points at
      // the captured photo only while getSaveFile returns the same file it did in scanIdCard.
      String filePath = ImageFileUtil.getSaveFile(this.activity.getApplicationContext()).getAbsolutePath();
      // 识别身份证正面
      if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType) && requestCode == 102 && resultCode == Activity.RESULT_OK) {
        recognizeIdCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath, listener);
        return;
      }
      if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType) && requestCode == 102 && resultCode == Activity.RESULT_OK) {
        // 识别身份证背面
        recognizeIdCard(IDCardParams.ID_CARD_SIDE_BACK, filePath, listener);
        return;
      }
    }
    // A cancel is reported even when the intent is null.
    if (resultCode == Activity.RESULT_CANCELED && requestCode == 102) {
      try {
        jsonObject.put("code", "-1");
        jsonObject.put("msg", "cancel");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    listener.onResult(jsonObject);
  }

  /**
   * 释放本地识别模型
   */
  public void releaseCameraModel() {
    CameraNativeHelper.release();
  }

  public void scanIdCard(boolean front) {
    Intent intent = new Intent(activity, CameraActivity.class);
    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, ImageFileUtil.getSaveFile(activity.getApplicationContext()).getAbsolutePath());
    // Enables the SDK's on-device model; with KEY_NATIVE_MANUAL set, releasing it is left to
    // releaseCameraModel and the null-result branch below.
    intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);
    // 手动管理本地模型的初始化和释放
    intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);
    if (front) {
      intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
    } else {
      intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
    }
    this.activity.startActivityForResult(intent, 102);
  }

  private void recognizeIdCard(final String side, final String filePath, final com.baidu.ocr.sdk.OnResultListener<JSONObject> listener) {
    IDCardParams param = new IDCardParams();
    param.setImageFile(new File(filePath));
    // 设置身份证正反面
    param.setIdCardSide(side);
    // 设置方向检测
    param.setDetectDirection(true);
    param.setImageQuality(20);
    OCR.getInstance().recognizeIDCard(param, new com.baidu.ocr.sdk.OnResultListener<IDCardResult>() {
      @Override
      public void onResult(IDCardResult result) {

        JSONObject jsonObject = new JSONObject();
        if (result != null) {
          // If a put throws, the exception is only printed, and the partly filled object, possibly
          // without "code", is still delivered.
          try {
            // 读取相片并转为Base64
            String base64 = encodeFileToBase64(filePath);

            // 整合相片
            JSONObject imageJson = new JSONObject();
            imageJson.put("data", base64);
            imageJson.put("filePath", filePath);

            // side decides which fields are copied: name, number, address, birth, gender and
            // ethnic group for the front, and sign, issuer and expiry data for the back.
            if (IDCardParams.ID_CARD_SIDE_FRONT.equals(side)) {
              jsonObject.put("name", result.getName());
              jsonObject.put("idNumber", result.getIdNumber());
              jsonObject.put("address", result.getAddress());
              jsonObject.put("birth", result.getBirthday());
              jsonObject.put("gender", result.getGender());
              jsonObject.put("ethnic", result.getEthnic());
              jsonObject.put("image", imageJson);
              jsonObject.put("code", "0");
              jsonObject.put("msg", "success");
            } else {
              jsonObject.put("signDate", result.getSignDate());
              jsonObject.put("issueAuthority", result.getIssueAuthority());
              jsonObject.put("expiryDate", result.getExpiryDate());
              jsonObject.put("image", imageJson);
              jsonObject.put("code", "0");
              jsonObject.put("msg", "success");
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          // The native model is released only on a null result, not on success or in onError.
          CameraNativeHelper.release();//释放本地模型
          try {
            jsonObject.put("code", "-1");
            jsonObject.put("msg", "ocrError");
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        listener.onResult(jsonObject);
      }

      @Override
      public void onError(OCRError error) {
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("code", "-1");
          jsonObject.put("msg", "ocrError");
        } catch (JSONException e) {
          e.printStackTrace();
        }

        listener.onResult(jsonObject);
      }
    });
  }

  /**
   * Reads the whole file into memory and returns it as one Base64 string without line breaks
   * (NO_WRAP). Read errors are only printed, and any bytes read before the error are still
   * encoded.
   */
  private String encodeFileToBase64(String filePath) {
    InputStream fis = null;
    try {
      fis = new FileInputStream(new File(filePath));
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    byte[] buffer = new byte[8192];
    int bytesRead;
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    try {
      while ((bytesRead = fis.read(buffer)) != -1) {
        output.write(buffer, 0, bytesRead);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        fis.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
  }
}
