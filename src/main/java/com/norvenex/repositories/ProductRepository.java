/*
 * Loads product pages through ProductsDB.getProducts and passes each result to a caller-supplied
 * Callback. It also adds one product to the cart through DataBase2. Every fetch method turns a
 * page size and page number into a limit and an offset before calling ProductsDB. The product list
 * and the discounted-product list come back through the listener and reach the caller only by way
 * of the callback.
 */
package com.norvenex.repositories;

import android.util.Log;

import com.norvenex.database.ProductsDB;
import com.norvenex.models.ProductNew;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.DataBase2;

import java.util.ArrayList;
import java.util.List;

public class ProductRepository {

    private static final String TAG ="";
    private List<ProductNew> products = new ArrayList<>();
    private int initialLoadedCount = 0;

    /**
     * Receives the two lists exactly as ProductsDB hands them to the listener, or an error text.
     */
    public interface Callback {
        void onSuccess(List<ProductNew> products,List<ProductNew> DiscountedProduct);
        void onFailure(String errorMessage);
    }


    /**
     * Reads from offset 0 with empty category, subcategory and search terms, and asks for two
     * pages at once. For example, pageSize 20 gives a limit of 40. The page argument is only
     * logged. A failure reaches the caller as onFailure with an empty message.
     */
    public void fetchInitialProducts(int pageSize,int page, Callback callback) {
        ProductsDB.getProducts("", "","", pageSize*2, 0, new ProductsDB.ProductListener() {
            @Override
            public void success(List<ProductNew> products,List<ProductNew> DiscountedProduct) {
                callback.onSuccess(products,DiscountedProduct);
            }

            @Override
            public void failure() {
                callback.onFailure("");
            }
        });
        Log.i("fetchPage", "Repository pageSize : " + pageSize + " page : "+page);
    }


    public void fetchNextProducts(String category, String subCategory,String searchTerm, int pageSize,int page, Callback callback) {
        Log.d(TAG, "_getProducts_search_ 2: "+searchTerm);
        // The offset works out to (page - 1) * pageSize and the limit covers two pages. For
        // example, pageSize 20 and page 3 give offset 40 and limit 40, which covers pages 3 and 4.
        ProductsDB.getProducts(category, subCategory,searchTerm,pageSize*2, pageSize*page-pageSize, new ProductsDB.ProductListener() {
            @Override
            public void success(List<ProductNew> products,List<ProductNew> DiscountedProduct) {
                callback.onSuccess(products,DiscountedProduct);
            }

            @Override
            public void failure() {

            }
        });
        Log.i("fetchPage", "Repository pageSize : " + pageSize + " page : "+page);
    }

    public void fetchSearchProducts(String category, String subCategory,String searchTerm , int pageSize,int page, Callback callback) {
        Log.d(TAG, "_getProducts_search_ 3: "+searchTerm);
        ProductsDB.getProducts(category, subCategory,searchTerm,page, pageSize*page-page, new ProductsDB.ProductListener() {
            @Override
            public void success(List<ProductNew> products,List<ProductNew> DiscountedProduct) {
                callback.onSuccess(products,DiscountedProduct);
            }

            @Override
            public void failure() {

            }
        });
        Log.i("fetchPage", "Repository pageSize : "+ page);
    }

    public void fetchPreviousProducts(String category, String subCategory,String searchTerm, int pageSize,int page, Callback callback) {
        Log.d(TAG, "_getProducts_search_ 4: "+searchTerm);
        // For page 1 or 2, no query runs and the callback is never invoked.
        if (page>2) {
            Log.d(TAG, "_getProducts_search_ 5: "+searchTerm);
            // The offset simplifies to (page - 3) * pageSize, and the limit to 2 * pageSize plus
            // that offset, which is (page - 1) * pageSize. For example, pageSize 20 and page 5
            // give offset 40 and limit 80. Page 3 gives offset 0 and limit 40.
            ProductsDB.getProducts(category, subCategory, searchTerm,(pageSize * 2)+(pageSize*page-(pageSize * 2)-pageSize), (pageSize * page - (pageSize * 2)-pageSize), new ProductsDB.ProductListener() {
                @Override
                public void success(List<ProductNew> products, List<ProductNew> DiscountedProduct) {
                    callback.onSuccess(products, DiscountedProduct);
                }

                @Override
                public void failure() {

                }
            });
            Log.i("fetchPage", "Repository pageSize : " + pageSize + " page : " + page);
        }
    }

    /**
     * The cast requires the product to be a ReceiptItem1. Otherwise the ClassCastException, like
     * any error from addItemToCart, is caught and sent to onFailure as the exception text. On
     * success the callback gets two empty lists.
     */
    public void addSelectProduct(ProductNew product, Callback callback) {
        try {
            DataBase2.addItemToCart((ReceiptItem1) product);
            callback.onSuccess(new ArrayList<>(), new ArrayList<>());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.toString());
        }
    }

    public void addProducts(List<ProductNew> products, Callback callback) {
    }

    public void updateProducts(List<ProductNew> products, Callback callback) {
    }


}
