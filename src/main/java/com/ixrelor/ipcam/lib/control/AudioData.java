/*
 * Holds an audio byte buffer alongside an int field named sub.
 */
package com.ixrelor.ipcam.lib.control;

public class AudioData {
  public int sub;
  public byte[] buffer;
}
