package com.belsato.own.md.mate;

import java.io.Serializable;

/**
 * One segment of a cloud recording, as carried by Opera.RealCloudDownloadDialog. Its receivers read
 * no field of it.
 */
public class Ts implements Serializable {
}
