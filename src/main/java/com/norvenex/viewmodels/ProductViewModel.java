/*
 * Holds a paged product list for a screen and pulls each page from a ProductRepository through
 * callbacks. Each fetch method records lastAction and passes pageSize and currentPage to the
 * repository. The next, previous and search fetches also pass the stored filter texts. On success
 * a fetch publishes the list through LiveData, replaces selectedProducts and moves currentPage.
 * fetchSearchPage stores the filters that later next and previous calls reuse, and it resets
 * paging. The listener hears when the repository returns no selected products and ProductsDB holds
 * none, and after each search whether it found anything.
 */
package com.norvenex.viewmodels;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.norvenex.database.ProductsDB;
import com.norvenex.models.ProductNew;
import com.norvenex.repositories.ProductRepository;

import java.util.List;
import java.util.ListIterator;

public class ProductViewModel extends ViewModel {
    private final ProductRepository productRepository;
    /**
     * The UI observes this list. Every callback updates it with setValue, so repository callbacks
     * must arrive on the main thread.
     */
    private final MutableLiveData<List<ProductNew>> productsListMutableLiveData = new MutableLiveData<>();
    /**
     * Page length sent to the repository. It is also the number of leading items dropped when a
     * fetch returns more than 2000.
     */
    private final int pageSize = 1000;
    private ProductListener productListener;

    /**
     * Codes stored in lastAction by the fetch methods; a search also records FETCH_PREVIOUS.
     */
    public static int FETCH_INITIAL = 0;
    public static int FETCH_NEXT = 1;
    public static int FETCH_PREVIOUS = 2;

    private boolean addSelectProductSuccess = false;

    /**
     * Page index passed to the repository. It rises after a successful initial fetch and moves by
     * one after next and previous fetches. A search sends 0 and then sets it to 1.
     */
    private int currentPage = 0;
    private int lastAction = 0;
    /**
     * Filters captured by fetchSearchPage and reused by fetchNextPage and fetchPreviousPage. They
     * start empty, so paging before any search sends empty filters.
     */
    private String searchText = "";
    private String categoryText = "";
    private String subCategoryText = "";

    /**
     * Assigned only by successful fetch callbacks. unSelectProductByProductCode iterates this list
     * directly, so it needs a fetch to have succeeded first.
     */
    private List<ProductNew> selectedProducts;

    public interface ProductListener {
        void onProductsEmpty();
        void onSearchProductsEmpty(boolean isEmpty);
    }

    public ProductViewModel(ProductListener productListener) {
        this.productRepository = new ProductRepository();
        this.productListener = productListener;
    }

    public int getCurrentPage(){
        return currentPage;
    }

    public int getLastAction() {
        return lastAction;
    }

    /**
     * Fetches the first page only when nothing, or an empty list, has been published yet.
     * Returning to a screen that already holds products triggers no reload.
     */
    public void loadInitialData() {
        if( productsListMutableLiveData.getValue() != null ){
            if( productsListMutableLiveData.getValue().isEmpty()){
                fetchInitialPage();
            }
        } else{
            fetchInitialPage();
        }
    }

    /**
     * Stepping currentPage back makes fetchNextPage ask for the page before the counter. When that
     * fetch returns 1 to 2000 items, the counter climbs back to its old value, so the current page
     * is reloaded. With no products stored locally, only the listener is told and nothing is
     * fetched.
     */
    public void syncProducts(){
        if(ProductsDB.hasProducts()){
            currentPage--;
            fetchNextPage();
        } else{
            productListener.onProductsEmpty();
        }
    }

    public LiveData<List<ProductNew>> getProductsLiveData() {
        return productsListMutableLiveData;
    }

    public void fetchInitialPage() {
        lastAction = FETCH_INITIAL;
        productRepository.fetchInitialProducts(pageSize,currentPage,new ProductRepository.Callback() {
            @Override
            public void onSuccess(List<ProductNew> products, List<ProductNew> newSelectedProducts) {
                // An empty result publishes nothing and leaves currentPage unchanged, though it is
                // still logged. Failures are ignored.
                if(!products.isEmpty()) {
                    selectedProducts = newSelectedProducts;
                    productsListMutableLiveData.setValue(products);
                    currentPage++;

                    // The empty-products signal needs both an empty selected list from the
                    // repository and no products in ProductsDB.
                    if(newSelectedProducts.isEmpty()) {
                        if (!ProductsDB.hasProducts()) {
                            productListener.onProductsEmpty();
                        }
                    }
                }
                Log.i("fetchPage","initial Page --> currentPage : " + currentPage + " products size : " +products.size());
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    public void fetchNextPage() {
        lastAction = FETCH_NEXT;
        productRepository.fetchNextProducts(categoryText, subCategoryText, searchText, pageSize, currentPage,new ProductRepository.Callback() {
            @Override
            public void onSuccess(List<ProductNew> repositoryProducts, List<ProductNew> newSelectedProducts) {

                // Three outcomes follow. A list of 1 to 2000 items is published whole and
                // currentPage rises by one. A larger list is trimmed as described below. An empty
                // list changes nothing but the log.
                if (repositoryProducts.size() <= 2000 && !repositoryProducts.isEmpty()) {
                    selectedProducts = newSelectedProducts;
                    productsListMutableLiveData.setValue(repositoryProducts);

                    if(newSelectedProducts.isEmpty()) {
                        if (!ProductsDB.hasProducts()) {
                            productListener.onProductsEmpty();
                        }
                    }
                    currentPage++;
                } else if (repositoryProducts.size() > 2000) {
                    selectedProducts = newSelectedProducts;
                    // For more than 2000 items the first pageSize entries are
                    // dropped; with 2500 items that shows indices 1000 through 2499. The page
                    // counter then steps back instead of forward.
                    productsListMutableLiveData.setValue(repositoryProducts.subList(pageSize, repositoryProducts.size()));

                    if(newSelectedProducts.isEmpty()) {
                        if (!ProductsDB.hasProducts()) {
                            productListener.onProductsEmpty();
                        }
                    }
                    currentPage--;
                }
                Log.i("fetchPage","Next Page --> currentPage : " + currentPage + " repositoryProducts size : " +repositoryProducts.size());

            }
            @Override
            public void onFailure(String errorMessage) {
            }
        });
    }

    public void fetchPreviousPage() {
        lastAction = FETCH_PREVIOUS;

        // Unlike fetchNextPage, both non-empty branches decrement currentPage. For example, from
        // page 3 a result of 800 items leaves the counter at 2. A result of 2500 items also leaves
        // it at 2 and shows only its last 1500 items.
        productRepository.fetchPreviousProducts(categoryText, subCategoryText, searchText, pageSize, currentPage,new ProductRepository.Callback() {
            @Override
            public void onSuccess(List<ProductNew> repositoryProducts, List<ProductNew> newSelectedProducts) {

                if (repositoryProducts.size() <= 2000 && !repositoryProducts.isEmpty()) {
                    selectedProducts = newSelectedProducts;
                    productsListMutableLiveData.setValue(repositoryProducts);

                    if(newSelectedProducts.isEmpty()){
                        if(!ProductsDB.hasProducts()){
                            productListener.onProductsEmpty();
                        }
                    }

                    currentPage--;
                } else if (repositoryProducts.size() > 2000) {
                    selectedProducts = newSelectedProducts;
                    productsListMutableLiveData.setValue(repositoryProducts.subList(pageSize, repositoryProducts.size()));

                    if(newSelectedProducts.isEmpty()){
                        if(!ProductsDB.hasProducts()){
                            productListener.onProductsEmpty();
                        }
                    }

                    currentPage--;
                }
                Log.i("fetchPage","Previous Page --> currentPage : " + currentPage + " repositoryProducts size : " +repositoryProducts.size());


            }
            @Override
            public void onFailure(String errorMessage) {
            }
        });
    }

    /**
     * Resets paging and stores the three filters before the request, so later next and previous
     * fetches reuse them. The request is sent with page 0.
     */
    public void fetchSearchPage(String categoryText, String subCategoryText, String searchText) {
        lastAction = FETCH_PREVIOUS;
        this.searchText = searchText;
        this.categoryText = categoryText;
        this.subCategoryText = subCategoryText;
        currentPage = 0;

        productRepository.fetchSearchProducts(categoryText, subCategoryText, searchText, currentPage, pageSize,new ProductRepository.Callback() {
            @Override
            public void onSuccess(List<ProductNew> repositoryProducts, List<ProductNew> newSelectedProducts) {
                    // Unlike the paging methods, a search publishes its result even when it is
                    // empty, replacing the shown list with an empty one. It then reports that
                    // emptiness to the listener.
                    selectedProducts = newSelectedProducts;
                    productsListMutableLiveData.setValue(repositoryProducts);

                    if(newSelectedProducts.isEmpty()){
                        if(!ProductsDB.hasProducts()){
                            productListener.onProductsEmpty();
                        }
                    }
                    productListener.onSearchProductsEmpty(repositoryProducts.isEmpty());
                    // After the search, the next fetchNextPage requests the page following page 0.
                    currentPage = 1;
                Log.i("fetchPage","Search Page --> currentPage : " + currentPage + " repositoryProducts size : " +repositoryProducts.size());

            }
            @Override
            public void onFailure(String errorMessage) {
            }
        });
    }

    /**
     * Returns the field's value at the moment addSelectProduct returns. It therefore reports this
     * call only when the repository runs the callback before returning.
     */
    public boolean saveSelectProduct(ProductNew selectProduct) {

        productRepository.addSelectProduct(selectProduct,new ProductRepository.Callback() {
            @Override
            public void onSuccess(List<ProductNew> products, List<ProductNew> selectedProducts) {
                addSelectProductSuccess = true;
            }

            @Override
            public void onFailure(String error) {
                addSelectProductSuccess = false;
            }
        });
        return addSelectProductSuccess;
    }

    /**
     * Removes in place every entry whose product code equals the given one, so duplicates all go.
     * Only the local selectedProducts list changes, not the repository or the LiveData.
     */
    public void unSelectProductByProductCode(String productCode){
        ListIterator<ProductNew> iterator = selectedProducts.listIterator();

        while (iterator.hasNext()) {
            ProductNew product = iterator.next();
            if (product.getProductCode().equals(productCode)) {
                iterator.remove();
            }
        }
    }

    public int getPageSize() {
        return pageSize;
    }

}
