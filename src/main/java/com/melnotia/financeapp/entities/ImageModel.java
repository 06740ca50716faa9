package com.melnotia.financeapp.entities;

/**
 * An image waiting in ImageUtil's upload list. No code reads its fields.
 */
public class ImageModel {
}
