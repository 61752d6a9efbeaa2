package com.syratec.entity;

/**
 * One row of KameraListViewAdapter. The adapter reads no member of it.
 */
public class KameraListesiEntity {
}
