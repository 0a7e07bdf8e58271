package com.ch999.product.view.baseview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ch999.View.LoadingDialog;
import com.ch999.product.presenter.ProductSearchPresenter;

import contract.ProductSearchContract;

/**
 * The base of the search list screens: it lays the screen out (getLayoutId), looks its views up
 * (findViewById()), prepares its data (initData), then sets its listeners (initListeners).
 */
public abstract class BaseSearchListActivity extends AppCompatActivity {
  public static final int MODE_KEYWORD = 1;
  public static final int MODE_COLL = 2;
  /** Extras of the list and search screens. */
  public static final String KEY_KEYWORD = "keyword";
  public static final String KEY_SEARCH_TYPE = "searchType";
  public static final String KEY_LIST_STYLE = "listStyle";
  /** The id of the category tag in the search bar. */
  public static final String TAG_CATEGORY = "tag_category";

  /** Whether the list searches a keyword or a coll (filters) only. */
  public static int searchMode = MODE_KEYWORD;

  protected int sortId;
  protected int sortOrder;
  protected Context context;
  protected Context activityContext;
  protected Activity hostActivity;
  protected ProductSearchContract.Presenter presenter;
  protected LoadingDialog dialog;
  /** How far the back-to-top button rises when it shows (px). */
  protected int backTopOffset;

  public abstract int getLayoutId();

  public abstract void findViewById();

  protected abstract void initData();

  protected abstract void initListeners();

  public abstract void onHistorySearch(String history);

  public abstract void onCategorySelected(int cateId);

  public abstract void onSortChanged(int sort);

  public abstract String getCollString();

  public abstract void updateSortColl(int sortId, int sortOrder);

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    activityContext = this;
    hostActivity = this;
    dialog = new LoadingDialog(this);
    backTopOffset = (int) (12 * getResources().getDisplayMetrics().density);
    presenter = new ProductSearchPresenter((ProductSearchContract.View) this);
    setContentView(getLayoutId());
    findViewById();
    initData();
    initListeners();
  }
}
