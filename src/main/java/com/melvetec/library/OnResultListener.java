/*
 * A generic single-method callback that hands back one result of type T.
 */
package com.melvetec.library;

public interface OnResultListener<T> {
  void onResult(T obj);
}
