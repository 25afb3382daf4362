package com.livedetect.utils;

import java.io.Serializable;

/**
 * Stand-in for the livedetect vendor SDK's data holder. The app only creates one.
 */
public class SerializableObjectForData implements Serializable {
}
