/*
 * Separates user channels from built-in system channels such as MY_LIKES.
 */
package com.qualeto.android.activity.domain;

public enum ChannelType {
    USER, SYSTEM
}
