/*
 * Groups a product with a selected count and flag; fields only.
 */
package com.norvenex.wrappers;

import com.norvenex.models.ProductNew;

public class ProductWrapper {
    private int selectedCount;
    private ProductNew productNew;
    private boolean isSelected;
}
