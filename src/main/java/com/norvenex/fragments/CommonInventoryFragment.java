/*
 * Inventory menu screen. It builds a list of menu entries filtered by the user's access codes and
 * by the Product menu data, shows them in a ListView, and swaps the chosen entry's fragment into a
 * container. The list, the selected position and MenuItemAdapter are shared state: createList
 * rebuilds the list and rebinds the adapter, getFragment maps an entry's type to a fragment, and
 * the click handler updates the selection and the stored session position. When the view is
 * created, the screen reopens the last stored entry or a default one, shows a one-time notice bar
 * with a back-office link, and sends the hardware back key to HomeFragment. onAttach must run
 * before onCreateView because it supplies the context and the database.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.adapter.CommonItem;
import com.norvenex.adapter.MenuList;
import com.norvenex.dialog.DialogMoreOptionMenu;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.fragments.inventory.CategoryListFragment;
import com.norvenex.fragments.product.ViewProducts;
import com.norvenex.job.GenerateBackOfficeLoginUrl;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class CommonInventoryFragment extends Fragment {

	private View rootView, layout;
	private ListView listView;
	private SessionManager session;
	/**
	 * Index of the highlighted row. It starts at -1, so no row is coloured as selected until an
	 * entry is opened.
	 */
	private int pos = -1;
	private Activity activity;
	private Context context;
	private TextView text, title;
	public TextView back;
	private Typeface face;
	private List<String> menuList;
	private List<MenuList> moreOptionList;
	/**
	 * Replaced wholesale by createList. Click positions and adapter rows both index into whichever
	 * list is current.
	 */
	private List<CommonItem> list = new ArrayList<>();
	private DataBase database;
	private LinearLayout wrapperList, emptyBar, bottomLinearLayout;
	private String uname = "";

	private  HashMap<String, String> msg_data;
	/**
	 * Stock-maintenance mode read from the message table, which createList compares with "NORMAL".
	 */
	private  String stock_maintain;
	/**
	 * Static location key under which the one-time notice dismissal is stored and checked for this
	 * screen.
	 */
	private static int location = Constant.LOCATION_PRODUCTS;
	private Button backOfficeButton, gotItButton;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		this.activity = activity;
		database = new DataBase(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The fragment is rebuilt only when the activity's requested-orientation value equals
		// Configuration.ORIENTATION_LANDSCAPE; otherwise the current views are kept.
		int orientation = ((Activity) context).getRequestedOrientation();
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			refreshFragment();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_common_menu, container, false);
		System.out.println(UserFunction.currentFrag+" CommonInventoryFragment");
		msg_data = database.getMSGDetails();
		session = new SessionManager(context);
		// The message map must contain APP_STOCK_MAINTAIN, or toString throws before any view is
		// set up.
		stock_maintain = msg_data.get("APP_STOCK_MAINTAIN").toString().trim();

		face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
		listView = rootView.findViewById(R.id.menu_list);
		layout = getActivity().getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
		text = (TextView) layout.findViewById(R.id.toastText);
		text.setTypeface(face);
		wrapperList = (LinearLayout) rootView.findViewById(R.id.wrapperList);
		emptyBar = (LinearLayout) rootView.findViewById(R.id.emptyBar);
		title = (TextView) rootView.findViewById(R.id.title);
		back = (TextView) rootView.findViewById(R.id.btn_back);
		Button backButton = (Button) rootView.findViewById(R.id.btn_drower_open);
		bottomLinearLayout = rootView.findViewById(R.id.bottom_layout);

		HashMap<String, String> hm;
		hm = session.getLoginDetails();
		if (hm != null) {
			uname = hm.get("username");
		}
		// Falling back to "admin" guarantees that the per-user notification calls below always get
		// a non-empty name.
		if (uname == null || uname.isEmpty()) {
			uname = "admin";
		}

		// The bottom notice stays hidden once this user has dismissed it for this location.
		if (database.isClickedFirstTimeNotification(uname, location)){
			bottomLinearLayout.setVisibility(View.GONE);
		} else {
			bottomLinearLayout.setVisibility(View.VISIBLE);
		}

		backOfficeButton = rootView.findViewById(R.id.go_to_back_office_button);
		gotItButton = rootView.findViewById(R.id.got_it_button);

		gotItButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Storing the dismissal per user and location keeps the notice hidden on every
				// later creation of this screen.
				database.setFirstTimeNotificationClicked(uname,location);
				bottomLinearLayout.setVisibility(View.GONE);
			}
		});

		backOfficeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back-office link is built only when the auto-help flag equals 2; for any
				// other value the button does nothing.
				int btn = database.getAutoHelpFlag();
				if (btn == 2) {
					// The link generator runs on the thread-pool executor and hands its result to
					// getLink, which opens the URL with an ACTION_VIEW intent.
					GenerateBackOfficeLoginUrl generate = new GenerateBackOfficeLoginUrl(context, Constant.nav_drawer, uname) {
						@Override
						public void getLink(String result) {
							Uri uri  =Uri.parse (result);
							Intent helpIntent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(helpIntent);
						}
					};
					generate.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) activity).getNavDrawer();
			}
		});

		System.out.println("display size "+Utility.getDisplaSize(activity));

		// createList must run before the click handler and the restore step below, because both
		// read the list and the adapter.
		createList();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

				// An entry named More only rebuilds the list instead of opening a fragment.
				if (list.get(position).name.equals("More")) {
					createList();

				} else {
					// While MainActivity.enableExit is false, enabled entries go through the
					// conformExit dialog instead of opening directly.
					if (MainActivity.enableExit) {
						if (list.get(position).isEnable) {

							// The entry titled common_inventory_rm_title is handled differently:
							// after an Inventory access check it opens in container_body_main,
							// clears the back stack and resets the stored position to 0. Every
							// other entry opens in container_body.
							if (list.get(position).name.equals(getResources().getString(R.string.common_inventory_rm_title))) {

								if (database.getAccessState("Inventory", "Activation", "FunctionName")) {
									Fragment fragment = null;
									fragment = getFragment(position);
									Utility.hideKeyboad(activity);

									session.createFragmentSession(0);

									FragmentManager fragmentManager = getFragmentManager();
									try {
										// A null name with POP_BACK_STACK_INCLUSIVE pops every
										// entry on the back stack.
										fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
									} catch (Exception ex) {
										ex.printStackTrace();
									}

									FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
									fragmentTransaction.replace(R.id.container_body_main, fragment, "fragment_tag");
									fragmentTransaction.commit();

									// With the back arrow shown, the menu list is hidden;
									// otherwise the title bar appears only for entries whose
									// enableActionBar is set.
									if (Utility.showBackArrow(activity, context)) {
										wrapperList.setVisibility(View.GONE);
									} else {
										if (list.get(position).enableActionBar) {
											title.setText(list.get(position).name);
											emptyBar.setVisibility(View.VISIBLE);
										} else {
											emptyBar.setVisibility(View.GONE);
										}

									}
								}
							} else {
								if (view != null) {
									view.setSelected(true);
								}

								Fragment fragment = null;
								fragment = getFragment(position);

								// A null fragment comes from an entry type other than 1 or 2. It
								// opens the more-options dialog, and choosing a category resets
								// the stored position and rebuilds this screen.
								if (fragment == null) {
									new DialogMoreOptionMenu(activity, "Product") {
										@Override
										public void getCategory(String Catgory) {

											session.createFragmentSession(0);
											refreshFragment();
										}
									}.show();
									return;

								} else {

									// A fragment instance that is already attached is not added a
									// second time.
									if (fragment.isAdded()) {
										return;
									}

									try {
										// Added to the arguments the fragment has (ViewProducts keeps its access there).
										Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
										args.putString("FragementType", "Inventory");
										fragment.setArguments(args);
										// The stored position lets a later creation of this screen
										// reopen the same entry.
										session.createFragmentSession(position);

										FragmentTransaction ft = getFragmentManager().beginTransaction();
										ft.replace(R.id.container_body, fragment, "fragment_tag");
										ft.commit();
										// Setting pos before notifying makes the adapter redraw
										// the rows with the new selection colour.
										pos = position;
										MenuItemAdapter.notifyDataSetChanged();

										if (Utility.showBackArrow(activity, context)) {
											wrapperList.setVisibility(View.GONE);
										} else {
											if (list.get(position).enableActionBar) {
												title.setText(list.get(position).name);
												emptyBar.setVisibility(View.VISIBLE);
											} else {
												emptyBar.setVisibility(View.GONE);
											}

										}
									} catch (Exception e) {
										e.getStackTrace();
									}
								}
							}

						}
					} else {
						if (list.get(position).isEnable) {
							conformExit(position);

						}

					}
				}
				return;
			}
		});

		menuList = new ArrayList<>();
		for (int x = 0; x < list.size(); x++) {
			menuList.add(list.get(x).name);
		}

		// Restore step, done only when no back arrow is shown and the list is not empty. Example:
		// with a stored position of 0 and a default index of 3 on a two-entry list, entry 0 opens;
		// with a stored position of 1, entry 1 opens.
		if (!Utility.showBackArrow(activity, context) && !list.isEmpty()) {
			// This local pos shadows the field; only the click handler and conformExit set the
			// field.
			int pos = session.getFragmentDetails();
			if(pos == 0) {
				pos = getDefaultFragment();
				if (list.size() > pos) {
					// findViewWithTag may find no row and pass null, which the click handler
					// allows because it checks view for null before selecting it.
					listView.performItemClick(listView.findViewWithTag(listView.getAdapter().getItem(pos)), pos, listView.getAdapter().getItemId(pos));
				} else {
					listView.performItemClick(listView.findViewWithTag(listView.getAdapter().getItem(0)), 0, listView.getAdapter().getItemId(0));
				}
			} else {
				if (list.size() > pos) {
					listView.performItemClick(listView.findViewWithTag(listView.getAdapter().getItem(pos)), pos, listView.getAdapter().getItemId(pos));
				} else {
					listView.performItemClick(listView.findViewWithTag(listView.getAdapter().getItem(0)), 0, listView.getAdapter().getItemId(0));
				}
			}
		}
		// The root view must hold focus so that its key listener receives the back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the ACTION_DOWN of the back key replaces the screen with HomeFragment and
				// consumes the event; the matching ACTION_UP returns false.
				if( keyCode == KeyEvent.KEYCODE_BACK ) {
					if( event.getAction() == KeyEvent.ACTION_DOWN) {
						Fragment fragment = new HomeFragment();
						FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.container_body_main, fragment);
						fragmentTransaction.commit();
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		});
		return rootView;
	}

	/**
	 * Creates a fresh list and then rebinds the adapter. Each entry is added only when getAccess
	 * finds its menu name in the Product menu data; type 1 later opens ViewProducts and type 2
	 * opens CategoryListFragment.
	 */
	public void createList() {

		list = new ArrayList<>();


		final  CommonItem stock = new CommonItem();
		stock.name = getString(R.string.common_inventory_creat_products);
		stock.id = R.drawable.newproduct;
		stock.type = 1;
		stock.printButton = false;
		stock.searchButton = true;
		if (getUserAccess("2011") == Constant.fullAccess && stock_maintain.equals("NORMAL")) {
			stock.isFab = false;
		} else {
			stock.isFab = false;
		}
		// When access code 2011 equals Constant.noAccess, the entry stays in the list but is drawn
		// disabled, and the click handler ignores it.
		if (getUserAccess("2011") == Constant.noAccess) {
			stock.isEnable = false;
		}
		if(getAccess("creat_products")){
			list.add(stock);
		}

		final CommonItem category = new CommonItem();
		category.name = getResources().getString(R.string.common_inventory_category_view);
		category.id = R.drawable.category;
		category.type = 2;
		if(getAccess("category_view_si")){
			list.add(category);
		}


		MenuItemAdapter.notifyDataSetChanged();
		// The adapter reads the list field directly, so rebinding after the list is replaced makes
		// the ListView show the new entries.
		listView.setAdapter(MenuItemAdapter);
		MenuItemAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows a non-cancelable confirmation dialog whose cancel button only dismisses it. Continue
	 * sets MainActivity.enableExit to true, so later clicks skip this dialog, and then opens the
	 * entry in container_body much as the click handler does.
	 */
	public void conformExit(final int position) {
		final Dialog dia = new Dialog(getActivity());
		dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dia.setContentView(R.layout.alert_two);
		dia.setCancelable(false);
		TextView ttl = (TextView) dia.findViewById(R.id.tvTitle);
		ttl.setTypeface(face);
		ttl.setText("Exit");
		TextView tvsttlt = (TextView) dia.findViewById(R.id.tvBody);
		tvsttlt.setTypeface(face);
		tvsttlt.setText(getResources().getString(R.string.common_inventory_msg_exit_grn));
		Button cancel = (Button) dia.findViewById(R.id.btnReturn33);
		cancel.setTypeface(face);
		cancel.setText(getResources().getString(R.string.common_inventory_btn_cancel));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.dismiss();
			}
		});
		Button Continue = (Button) dia.findViewById(R.id.btnConfirm);
		Continue.setTypeface(face);
		Continue.setText(getResources().getString(R.string.common_inventory_btn_yes));
		Continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.dismiss();
				Fragment fragment = null;
				MainActivity.enableExit = true;
				fragment = getFragment(position);

				if(fragment == null){
					new DialogMoreOptionMenu(activity, "Product") {
						@Override
						public void getCategory(String Catgory) {
							// On this path the temporary stock data is reset before the position
							// is cleared and the screen is rebuilt.
							database.resetStockTemp();
							session.createFragmentSession(0);
							refreshFragment();
						}
					}.show();
					return;
				}

				try {
					Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
					args.putString("FragementType", "Inventory");
					fragment.setArguments(args);
				} catch (Exception e) {
					e.printStackTrace();
				}
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.container_body, fragment);
				fragmentTransaction.commit();

				// Updating the session and pos after the commit keeps the stored position and the
				// highlighted row in step with the opened entry.
				session.createFragmentSession(position);
				pos = position;
				MenuItemAdapter.notifyDataSetChanged();
			}
		});
		dia.show();
	}

	/**
	 * Maps an entry's type to a new fragment: 1 gives ViewProducts with the user's 2011 access
	 * level, 2 gives CategoryListFragment, and any other type gives null. Callers treat null as
	 * the more-options case.
	 */
	private Fragment getFragment(int position){

		Fragment fragment = null;
		if (list.get(position).type == 1) {
			fragment = new ViewProducts(getUserAccess("2011"));
		} else if (list.get(position).type == 2) {
			fragment = new CategoryListFragment();
		}

		return fragment;
	}

	/**
	 * getItem and getItemId both return the position, so the restore step looks up rows by an
	 * Integer tag equal to the position.
	 */
	private BaseAdapter MenuItemAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int i, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			// A new row is inflated on every call, and the convertView passed in is never reused.
			convertView = layoutInflater.inflate(R.layout.common_menu_item, null);
			ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
			TextView tv = (TextView) convertView.findViewById(R.id.txt);
			tv.setText(list.get(i).name);
			View more = (View) convertView.findViewById(R.id.more);

			icon.setImageResource(list.get(i).id);

			if(list.get(i).name.equals("More")){
				icon.setVisibility(View.INVISIBLE);
				more.setVisibility(View.INVISIBLE);
			}

			// The selected enabled row gets the cat_select_bg text colour, other enabled rows get
			// a transparent background, and disabled rows use the disable colour.
			if(list.get(i).isEnable){
				if (i == pos) {
					tv.setTextColor(ContextCompat.getColor(context, R.color.cat_select_bg));
				} else {
					convertView.setBackgroundColor(getResources().getColor(R.color.transparent));
				}
			} else {
				convertView.setBackgroundColor(getResources().getColor(R.color.disable));
			}

			return convertView;
		}
	};


	/**
	 * Delegates to MainActivity.getUserEnable, so the host activity must be a MainActivity or the
	 * cast throws.
	 */
	public int getUserAccess(String id) {
		return ((MainActivity) getActivity()).getUserEnable(id);
	}

	/**
	 * Each array entry is read as an access id running from its second character up to the first
	 * dash. For example, "#2011-Name" yields "2011". The method returns the index of the first
	 * entry whose access level is above 0, or 0 when none is. An entry without a dash makes
	 * substring throw.
	 */
	public int getDefaultFragment() {
		String list[] = getResources().getStringArray(R.array.common_inventory_module_inventory);
		for (int i = 0; i < list.length; i++) {

			int n = list[i].indexOf("-");
			String access = list[i].substring(1, n);
			int action = ((MainActivity) getActivity()).getUserEnable(access);
			if (action > 0) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Replaces container_body_main with a new instance of this screen. Exceptions are only logged,
	 * so a call made while detached leaves the screen as it is.
	 */
	public void refreshFragment() {
		try {
			CommonInventoryFragment fragment = new CommonInventoryFragment();
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.container_body_main, fragment);
			fragmentTransaction.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Reloads the Product menu data on every call and returns true only on an exact menu-name
	 * match. An empty menu list returns false.
	 */
	public boolean getAccess(String id){
		moreOptionList = database.getMenuListData("Product",0);
		for (MenuList menuList : moreOptionList){
			if ( menuList.getMenuName().equals( id )) return true;
		}
		return false;
	}
}
