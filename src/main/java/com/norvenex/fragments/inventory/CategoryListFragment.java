/*
 * Shows the inventory's categories with their product counts, lets the user filter them through
 * the search box, open one for editing, add a new one, and delete one or several after a
 * confirmation. onCreateView wires everything in a fixed order: it looks up the views, sets button
 * visibility from access, loads the list, binds it to a new adapter, and puts the toolbar into its
 * normal state. The adapter's selection drives the toolbar: while any category is selected,
 * showHideMultipleDelete replaces the back arrow with delete and close buttons. Deletion first
 * passes a PIN dialog or a plain confirm dialog, then runs on a background executor whose onDelete
 * callback reloads the list and clears the selection.
 */
package com.norvenex.fragments.inventory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvenex.adapter.CategoryAdapter;
import com.norvenex.dbThread.DeleteCategoryExecutor;
import com.norvenex.dialog.PinValidationDialog;
import com.norvenex.fragments.CommonInventoryFragment;
import com.norvenex.fragments.category.CategoryFragment;
import com.norvenex.job.UploadProduct;
import com.norvenex.util.CategoryWithProductCount;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class CategoryListFragment extends Fragment {

    private Context context;
    private View rootView;
    private Activity activity;
    /**
     * Full list loaded with an empty filter. Search results go straight into the adapter and never
     * replace this field, but a successful delete reloads it.
     */
    private List<CategoryWithProductCount> categoryList;
    private DataBase database;
    private CategoryAdapter categoryAdapter;
    private FloatingActionButton add_category;
    private ImageView back, delete, close;
    private RecyclerView rv_category;
    private SearchView search;
    private TextView title;
    private CardView category_wrapper;
    private LinearLayout no_category_wrapper;
    /**
     * Read from ProfileData in onCreateView and handed to UploadProduct after a delete, so it is
     * null until the view has been created.
     */
    String appKey;


    public CategoryListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws ClassCastException. The database
        // helper is created here so it exists before any delete prompt calls pinAvailable on it.
        activity = (Activity) context;
        this.context = context;
        database = new DataBase(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.product_category, container, false);
        Log.i(UserFunction.currentFrag, " CategoryListFragment");
        // findViews must run first because every later step uses the view fields. getCategories
        // must precede showCategoryList, which reads categoryList.size(). showHideMultipleDelete
        // must follow showCategoryList: with a null adapter it takes its else branch and shows
        // delete and close instead of the normal toolbar.
        findViews();
        initials();
        getCategories();
        showCategoryList();
        showHideMultipleDelete(false);
        buttonClick();
        searchColor();
        search();

        // The root view has to hold focus for the key listener below to receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        appKey = ProfileData.getInstance().getAppKey();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event acts and is consumed. The matching up event returns false
                // and passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        back();
                        return true;
                    }
                }
                return false;
            }
        });
        return rootView;
    }

    private void back() {
        // When Utility.showBackArrow is true, this screen is replaced through MainActivity by
        // CommonInventoryFragment. Otherwise the activity's own back handling runs.
        if (Utility.showBackArrow(activity, context)) {
            ((MainActivity) getActivity()).replaceFragment(new CommonInventoryFragment());
        } else {
            activity.onBackPressed();
        }
    }

    private void searchColor() {
        // Finds the SearchView's internal text field and icons by id and recolours them for a dark
        // toolbar. search() calls this again after each query change.
        EditText search_text = (EditText) search.findViewById(com.hbb20.R.id.search_src_text);
        search_text.setHint(getResources().getString(R.string.category_search_hint));
        search_text.setHintTextColor(Color.LTGRAY);
        search_text.setTextColor(Color.WHITE);
        ImageView search_mag_icon = (ImageView) search.findViewById(com.hbb20.R.id.search_button);
        search_mag_icon.setColorFilter(Color.WHITE);
        ImageView search_close_btn = (ImageView) search.findViewById(com.hbb20.R.id.search_close_btn);
        search_close_btn.setColorFilter(Color.WHITE);
    }

    private void search() {
        search.clearFocus();
        // Submit returns false, so the SearchView's default submit handling still applies.
        // Filtering happens only on text changes.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The null check covers text changes before showCategoryList has built the
                // adapter. Each change asks DataBase2 for categories matching the new text and
                // swaps them into the adapter, leaving the categoryList field untouched.
                if (categoryAdapter != null) {
                    categoryAdapter.setCategoryList(DataBase2.getCategoryListWithProductCount(newText));
                    categoryAdapter.notifyDataSetChanged();
                    searchColor();
                }
                return false;
            }
        });
        search.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus widens the search box and shrinks the title; losing it collapses
                // the box. Passing hasFocus on hides the title while searching, as long as nothing
                // is selected.
                if (hasFocus) {
                    searchOpen();
                } else {
                    searchClose();
                }
                showHideMultipleDelete(hasFocus);
            }
        });
    }

    private void searchClose() {
        // Undoes searchOpen. The search box shrinks to wrap its icon, and the title takes the
        // remaining width through weight 1 with width 0. The two methods must keep mirrored layout
        // params.
        search.clearFocus();
        search.setIconified(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        search.setLayoutParams(params);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        title.setLayoutParams(params1);
    }

    private void searchOpen() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        search.setLayoutParams(params);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        title.setLayoutParams(params1);
    }

    public void clearSelectedItems() {
        // Requires the adapter built by showCategoryList, so call it only after onCreateView.
        categoryAdapter.clearSelectedItems();
    }

    private void initials() {
        if (Utility.showBackArrow(activity, context)) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
        // The add button appears only when MainActivity reports Constant.fullAccess for the key
        // "2014".
        if (((MainActivity) getActivity()).getUserEnable("2014") == Constant.fullAccess) {
            add_category.setVisibility(View.VISIBLE);
        } else {
            add_category.setVisibility(View.GONE);
        }
    }

    private void buttonClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        add_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens CategoryFragment with only "from" set and no "category", whereas
                    // openSubCategory also passes the chosen category name. replace removes this
                    // fragment from container_body, and no back stack entry is added.
                    Fragment CategoryFragment = new CategoryFragment();
                    try {
                        Bundle args = new Bundle();
                        args.putString("from", "CategoryListFragment");
                        CategoryFragment.setArguments(args);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container_body, CategoryFragment);
                    fragmentTransaction.commit();


                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves selection mode. It clears the selection, reloads the full list into a new
                // adapter, and collapses search. showHideMultipleDelete runs last so it sees the
                // empty selection and restores the normal toolbar.
                clearSelectedItems();
                getCategories();
                showCategoryList();
                searchClose();
                showHideMultipleDelete(false);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the adapter's map of selected categories, the same map shape the
                // single-delete callback builds.
                deleteCategoryPrompt(categoryAdapter.getSelectedCategories());
            }
        });
    }

    private void showCategoryList() {
        // Each call creates a new adapter over the current categoryList. Its overrides route
        // single deletes, opening a category and selection changes back into this fragment.
        categoryAdapter = new CategoryAdapter(categoryList, context) {
            @Override
            public void onDeleteCategory(String category, View v) {
                // A single delete wraps the category name as a key with an empty value, so both
                // delete paths share one map shape.
                HashMap<String, String> map = new HashMap<>();
                map.put(category, "");
                deleteCategoryPrompt(map);
            }

            @Override
            public void openSubCategory(String category) {
                Fragment CategoryFragment = new CategoryFragment();
                try {
                    Bundle args = new Bundle();
                    args.putString("from", "CategoryListFragment");
                    args.putString("category", category);
                    CategoryFragment.setArguments(args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container_body, CategoryFragment);
                fragmentTransaction.commit();
            }

            @Override
            public void onSelectedItem() {
                // With, say, three categories selected, the title shows "3". The call below then
                // enters delete mode because the selection is non-empty. Once the selection
                // empties, it restores the default title text.
                if (!getSelectedCategories().isEmpty()) {
                    title.setText(String.valueOf(getSelectedCategories().size()));
                }
                showHideMultipleDelete(false);
            }
        };

        // With an empty list the adapter is still created, so search and the callbacks have one,
        // but it is not attached to the RecyclerView. Only the empty-state wrapper is shown.
        if (categoryList.size() > 0) {
            rv_category.setAdapter(categoryAdapter);
            rv_category.setLayoutManager(new LinearLayoutManager(context));
            category_wrapper.setVisibility(View.VISIBLE);
            no_category_wrapper.setVisibility(View.GONE);
        } else {
            category_wrapper.setVisibility(View.GONE);
            no_category_wrapper.setVisibility(View.VISIBLE);
        }
    }

    private void getCategories() {
        // Loads with an empty filter, through the same DataBase2 query that search uses with the
        // typed text.
        categoryList = DataBase2.getCategoryListWithProductCount("");
    }

    /**
     * The parameter shadows the categoryList field and goes unchanged to the deletion. Both
     * dialogs pick title and message by whether the map has entries. With a PIN set, only a
     * correct PIN starts deletion, and the PIN is passed along. Otherwise the confirm dialog
     * starts deletion with an empty PIN.
     */
    private void deleteCategoryPrompt(HashMap<String, String> categoryList) {
        if (database.pinAvailable()) {
            new PinValidationDialog(database, context,
                    categoryList.size() > 0 ? context.getString(R.string.create_category_delete_alert_heading) : context.getString(R.string.category_list_frag_alert_delete_cat_title),
                    categoryList.size() > 0 ? context.getString(R.string.create_category_delete_alert_message) : context.getString(R.string.category_list_frag_cat_in_used_new)) {
                @Override
                public void onResult(String pin, boolean isCorrect) {
                    if (isCorrect)
                        performBackgroundDeletion(categoryList, pin);
                }

                @Override
                public void onClose() {
                    dismissDialog();
                }
            };
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            // Not cancelable, so only the Delete or Cancel button closes it.
            alert.setCancelable(false);
            if (categoryList.size() > 0) {
                alert.setTitle(context.getString(R.string.create_category_delete_alert_heading));
                alert.setMessage(context.getString(R.string.create_category_delete_alert_message));
            } else {
                alert.setTitle(context.getString(R.string.category_list_frag_alert_delete_cat_title));
                alert.setMessage(context.getString(R.string.category_list_frag_cat_in_used_new));
            }
            alert.setPositiveButton(context.getString(R.string.category_list_frag_delete), (dialog, whichButton) -> performBackgroundDeletion(categoryList, ""));
            alert.setNegativeButton(context.getString(R.string.category_list_frag_cancel), (dialog, whichButton) -> dialog.dismiss());
            alert.create().show();
        }
    }

    private void performBackgroundDeletion(HashMap<String, String> categoryList, String pin) {
        // DeleteCategoryExecutor is run on AsyncTask.THREAD_POOL_EXECUTOR, the shared parallel
        // pool rather than AsyncTask's serial default.
        DeleteCategoryExecutor categoryExecutor = new DeleteCategoryExecutor(context, database, categoryList, pin) {

            @Override
            public void onDelete() {
                CommonMethod.showToast(context, R.string.category_list_frag_toast_cat_deleted_sucess);
                // Reloads the full, unfiltered list into both the field and the adapter. The
                // selection is cleared before showHideMultipleDelete so the toolbar returns to
                // normal, and UploadProduct is started with appKey.
                CategoryListFragment.this.categoryList = DataBase2.getCategoryListWithProductCount("");
                categoryAdapter.setCategoryList(CategoryListFragment.this.categoryList);
                categoryAdapter.notifyDataSetChanged();
                categoryAdapter.clearSelectedItems();
                new UploadProduct(appKey, database, context);
                showHideMultipleDelete(false);
            }
        };
        categoryExecutor.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showHideMultipleDelete(boolean isfocused) {
        // Normal mode applies only when the adapter exists and nothing is selected. The back arrow
        // follows Utility.showBackArrow, delete and close are hidden, and the title gets its
        // default text but is hidden while isfocused is true. In every other case, including a
        // null adapter, the title, close and delete are shown and back is hidden.
        if (categoryAdapter != null && categoryAdapter.getSelectedCategories().isEmpty()) {
            if (Utility.showBackArrow((Activity) context, context)) {
                back.setVisibility(View.VISIBLE);
            } else {
                back.setVisibility(View.GONE);
            }
            delete.setVisibility(View.GONE);
            close.setVisibility(View.GONE);
            if (isfocused) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
            }
            title.setText(getString(R.string.view_product_category_category_view));

        } else {
            title.setVisibility(View.VISIBLE);
            close.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
        }
    }

    private void findViews() {
        add_category = (FloatingActionButton) rootView.findViewById(R.id.add_category);
        rv_category = (RecyclerView) rootView.findViewById(R.id.rv_category);
        back = (ImageView) rootView.findViewById(R.id.back);
        // The title id comes from com.hbb20.R, not the app's R. delete and close rely on
        // findViewById's generic return type instead of casts.
        title = (TextView) rootView.findViewById(com.hbb20.R.id.title);
        no_category_wrapper = (LinearLayout) rootView.findViewById(R.id.no_category_wrapper);
        category_wrapper = (CardView) rootView.findViewById(R.id.category_wrapper);
        search = (SearchView) rootView.findViewById(R.id.search);
        delete = rootView.findViewById(R.id.deleteBtn);
        close = rootView.findViewById(R.id.close_btn);
    }
}
