package com.melnotia.financeapp.guide;

/**
 * 引导页上的单个元素
 */
public class SingleElement {
}
