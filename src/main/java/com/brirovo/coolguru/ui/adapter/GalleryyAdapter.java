package com.brirovo.coolguru.ui.adapter;

/**
 * Type of the gallery post and edit screens' "adapter" fields, which nothing assigns or reads.
 */
public class GalleryyAdapter {
}
