/*
 * Runs a product search result screen. The search condition lives in collList as segments
 * (category, one per screening, sort id, sort order, price), and getCollString joins them for the
 * presenter, whose callbacks fill the product list, sort bar, top filter buttons, filter drawer
 * and category drawer. Committed choices sit in selectedScreeningMap, keyed by screening name in
 * server order; the top panel edits a draft in unfoldScreeningMap, while drawer grids edit the
 * committed map directly. searchWithFilters writes choices and price into coll and reloads when
 * the string changed or a refresh is forced. Switching search type saves, restores or clears this
 * state.
 */
package com.ch999.product.view.baseview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pagetrack.PageTrackHelper;
import pagetrack.PageTrackable;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.transition.Transition;
import com.ch999.baseres.permission.PermissionRequester;
import com.ch999.commonUI.AutoLoadRecyclerView;
import com.ch999.commonUI.EmptyFlagView;
import com.ch999.commonUI.ToastHelper;
import com.ch999.commonUI.UITools;
import com.ch999.jiujibase.util.CommonUtil;
import com.ch999.jiujibase.util.DarkModeUtils;
import util.DisplayUtil;
import com.ch999.jiujibase.view.RoundDrawable;
import com.ch999.lib.statistics.StatisticsTracker;
import com.ch999.product.R;
import com.ch999.product.adapter.MoreCateTagAdapter;
import com.ch999.product.adapter.ProductSearchAdvertisementAdapter;
import com.ch999.product.adapter.ProductSearchImageScreenAdapter;
import com.ch999.product.adapter.ProductSearchSecondDiscountGoodAdapter;
import com.ch999.product.adapter.SearchListAdapter;
import com.ch999.product.common.RecyclerViewAdapterCommon;
import com.ch999.product.common.RecyclerViewHolderCommon;
import com.ch999.product.common.SimpleAnimationListener;
import com.ch999.product.customize.DrawableTextView;
import com.ch999.product.data.MoreCateStyleBean;
import com.ch999.product.data.ProSearchFilterBean;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductImageMarkBean;
import com.ch999.product.data.SpaciaPriceEntity;
import com.ch999.product.databinding.DialogProductSearchTopFilterModelBinding;
import com.ch999.product.databinding.ItemTopFilterBinding;
import com.ch999.product.databinding.LayoutProductSearchShFilterModelBinding;
import com.ch999.product.helper.ModelFilterHelper;
import com.ch999.product.helper.ProductSearchItemDecoration;
import com.ch999.product.helper.RecommendSearchAdapter;
import com.ch999.product.view.activity.ProductSearchActivity;
import com.ch999.product.widget.SearchWishesPromptView;
import com.ch999.util.StatusBarUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.RCImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.monkeylu.fastandroid.safe.DialogSafety;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.Tools.Logs;
import com.scorpio.mylib.Tools.StringTools;
import com.scorpio.mylib.utils.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import config.ConfigCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import contract.ProductSearchContract;

/**
 * Abstract base for the search list screen. Concrete screens supply getTopFilterWidth and
 * onGuessLikeUpdate. View binding, listeners and data handling all run here, using presenter,
 * dialog, sortId, sortOrder, context and the search mode inherited from BaseSearchListActivity.
 */
public abstract class BaseViewSearchNewListActivity extends BaseSearchListActivity implements View.OnClickListener,
        ProductSearchContract.View, SearchListAdapter.Callback, PageTrackable {
    /**
     * 筛选菜单中的筛选项列表
     */
    protected RecyclerView filterRecycler;
    /**
     * 三级分类列表选中的分类名称
     */
    private String checkedCateName;
    /**
     * Right-hand filter drawer panel. Closing it is what starts a filtered search, through the
     * drawer listener set in initListeners, so reset and confirm only change state or close it.
     */
    private LinearLayout rightMenuLayout;
    private ImageView activityFilterIcon;
    protected EditText lowestPriceEdit;
    protected EditText highestPriceEdit;
    /**
     * 筛选栏分类名称
     */
    private String rootCateName;
    /**
     * Adapter for the screening groups inside the filter drawer; onScreeningLoaded recreates it
     * only when it is missing.
     */
    private FilterAdapter filterAdapter;
    private CategoryDetailAdapter categoryDetailAdapter;
    private LinearLayout normalCateLayout;
    private LinearLayout modelCateLayout;
    private LinearLayout cateTitleLayout;
    private LinearLayout recommendCateLayout;
    protected ImageView backIcon;
    private ProductSearchImageScreenAdapter imageScreenAdapter;
    private ImageView activityFilterCheckedIcon;
    private LinearLayout cateModelTitleLayout;
    /**
     * Holds either the hint view or one scrolling row of removable tags; refreshSearchTags empties
     * and refills it on every call.
     */
    private ViewFlipper searchFlipper;
    private TextView cateModelChoseText;
    private ImageView scanIcon;
    private LinearLayout cateModelCheckedLayout;
    /**
     * 排序位置布局
     */
    protected LinearLayout topSortLayout;
    private TextView cateModelCheckedText;
    /**
     * 三级列表选中文本
     */
    private TextView checkedCateText;
    /**
     * 切换列表样式图标
     */
    protected ImageView layoutTypeIcon;
    private LinearLayout rightDrawerLayout;
    protected CoordinatorLayout coordinatorLayout;
    private ImageView backMenuIcon;
    private int pendingStyle;
    /**
     * 商品列表
     */
    protected AutoLoadRecyclerView productRecycler;
    private RecyclerView recommendMenuRecycler;
    /**
     * Child index in topFilterLayout whose panel is open. refreshTopFilterState draws that button
     * as unfolded when called with fromUser false, and sets this to -1 when called with fromUser
     * true.
     */
    private int unfoldedFilterIndex;
    protected SmartRefreshLayout refreshLayout;
    private TextView menu2TitleText;
    protected EmptyFlagView emptyFlagView;
    private LayoutProductSearchShFilterModelBinding shFilterBinding;
    private AppBarLayout appBarLayout;
    protected FrameLayout sortDialogLayout;
    /**
     * Slots in the recommended-category row: 0 when there are no recommendations, otherwise one or
     * two recommended names plus a trailing 更多分类 slot, giving 2 or 3.
     */
    private int cateCount;
    /**
     * 自定义筛选项布局
     */
    protected LinearLayout topFilterLayout;
    private TextView activityFilterRightText;
    private MoreCateTagAdapter moreCateTagAdapter;
    private SearchWishesPromptView headerPromptView;
    private LinearLayout advertisementLayout;
    /**
     * 品牌布局
     */
    protected ConstraintLayout brandsLayout;
    private SearchWishesPromptView footerPromptView;
    private RecyclerView advertisementRecycler;
    /**
     * 品牌广告图
     */
    protected RCImageView brandsAdvertisingImage;
    private RecyclerView imageScreenRecycler;
    protected AppCompatTextView brandsFollowerText;
    private ConstraintLayout secondDiscountLayout;
    /**
     * 品牌介绍
     */
    protected AppCompatTextView brandsIntroduceText;
    protected RCImageView backRcImage;
    /**
     * 品牌 Logo
     */
    protected RCImageView brandsImage;
    /**
     * 大的品牌 Logo
     */
    protected RCImageView largeBrandsImage;
    /**
     * 品牌名称
     */
    protected AppCompatTextView brandsNameText;
    /**
     * Recommended categories from the last response that rebuilt the row; index i here matches
     * child i of recommendCateLayout.
     */
    private List<ProducListSearchEntity.RecommendCateBean> recommendCateList;
    /**
     * Category tree searched by setSelectedCate to find the display name of a selected id.
     */
    private List<ProducListSearchEntity.CateBean> cateList;
    /**
     * Committed selections: outer key is the screening name, inner key the value id. Groups are
     * created in the order the server lists screenings, and searchWithFilters relies on that order
     * to map each group to its coll position.
     */
    private LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> selectedScreeningMap;
    private ProductSearchSecondDiscountGoodAdapter secondDiscountAdapter;
    /**
     * 分析器文本
     */
    private TextView analyzerText;
    /**
     * Draft copy of selectedScreeningMap edited by the top filter panel. toggleTopFilter refills
     * it from the committed map each time a panel opens, and syncFiltersFromUnfold commits it.
     */
    private LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> unfoldScreeningMap;
    /**
     * Segments of the search condition: index 0 is the category id, then one segment per screening
     * with value ids joined by underscores, then sort id, sort order and a min_max price as the
     * last three. For example, [12, 3_5, 0, 2, 1, 100_500] means category 12, values 3 and 5 in
     * the first screening, sort 2 in order 1, and a price from 100 to 500.
     */
    protected ArrayList<String> collList;
    private RecyclerView secondDiscountRecycler;
    /**
     * 自定义筛选项布局对应弹框
     */
    protected FrameLayout topFilterDialogLayout;
    /**
     * Products shown so far. A first-page response clears it, later pages append to it, and the
     * status, price and image mark callbacks patch its entries in place.
     */
    private ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> productItems;
    protected RecommendSearchAdapter recommendSearchAdapter;
    private ProductSearchAdvertisementAdapter advertisementAdapter;
    /**
     * 商品活动筛选选项
     */
    private ViewGroup activityFilterLayout;
    protected ViewGroup topFilterParentLayout;
    /**
     * True after a non-empty page arrives. loadNextPage clears it before requesting, so further
     * scroll events do not ask for the same page again; an empty page leaves it false.
     */
    private boolean hasMorePages;
    private ImageView backTopButton;
    private ImageView footprintButton;
    /**
     * 二手商品对比布局
     */
    private RelativeLayout contrastLayout;
    /**
     * 二手商品对比数量
     */
    private TextView contrastCountText;
    private TextView activityFilterLeftText;
    protected AdvancedDrawerLayout drawerLayout;
    private LinearLayout classifyLayout;
    private Toolbar toolbar;
    private TextView classifyTitleText;
    private LinearLayout searchBarLayout;
    private RecyclerView classifyRecycler;
    /**
     * Model (机型) selection state used in search type 3. Its selection replaces the category and
     * brand coll segments in searchWithFilters and feeds hspid.
     */
    protected final ModelFilterHelper filterHelper = new ModelFilterHelper();
    /**
     * Flattened non-root selections shown as tags in the search bar; rebuildSelectedList refills
     * it.
     */
    protected List<ProducListSearchEntity.ScreeningBean.ValueBean> selectedValues = new ArrayList<>();
    /**
     * Paging state. firstPage decides whether onProductsLoaded replaces or appends; currentPage is
     * incremented by loadNextPage and checked against maxPage, which setMaxPage supplies.
     */
    private boolean firstPage = true;
    private int currentPage = 1;
    private int maxPage = 1;
    /**
     * 商品样式，0 线性列表样式 1 网格列表样式
     */
    private int productStyle = 0;
    /**
     * Search keyword. It is sent only in keyword mode (see getCurrentKeyword) and is cleared when
     * a model is picked or its tag is removed.
     */
    private String keyword = "";
    private String productId = "";
    /**
     * Chosen category id, -1 for none. requestSearch and buildDefaultColl write it into coll index
     * 0.
     */
    private int selectedCateId = -1;
    /**
     * Values compared with productStyle: 0 selects a vertical list, 1 a two-column grid.
     */
    protected final int styleLinear;
    protected final int styleGrid;
    protected int reservedState;
    /**
     * Sent to the presenter on every load. Its search type is the requested one, which
     * switchSearchTypeIfChanged compares with the shown searchType.
     */
    protected ProSearchFilterBean searchFilter;
    /**
     * 筛选类型
     */
    protected String searchType;
    /**
     * True until buildSortBar has inflated the sort views; a type switch sets it back so the bar
     * is rebuilt from scratch.
     */
    private boolean firstSortRender;
    /**
     * Set false by a tap on a recommended category so the next response keeps the existing row;
     * updateCateViews sets it back to true.
     */
    private boolean recommendCateRefresh;
    /**
     * Type at construction time; isSearchTypeSame groups it with the requested type to decide
     * whether saved state is restored on a switch.
     */
    protected String initialSearchType;
    /**
     * Category id to restore on a switch back; set from the server coll and saved again before
     * cross-type switches.
     */
    protected int lastFilterIndex;
    /**
     * Copy of the coll received in applyCollFromServer, used to find segment values the current
     * screenings do not offer.
     */
    protected ArrayList<String> lastCollList;
    /**
     * Per-position leftovers from lastCollList that the current screenings do not offer;
     * searchWithFilters prefixes them to a segment while shouldKeepParam allows it.
     */
    protected ArrayList<String> lastCollParams;
    /**
     * Set once the user resets the filter drawer or taps a recommended category; from then on
     * server coll leftovers are neither kept nor recomputed.
     */
    private boolean filterChanged;
    /**
     * Coll saved before a switch between search types and copied back when switching to a type of
     * the same group.
     */
    protected ArrayList<String> savedCollList;
    /**
     * Selections saved alongside savedCollList; restoreFilters also fills it once with the first
     * restored state.
     */
    private LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> savedScreeningMap;
    /**
     * Activity filter flag sent with every product request; only bindActivityFilter changes it.
     */
    private boolean sortSelectedFlag;
    /**
     * Coll string of the last first-page request; searchWithFilters skips reloading when the new
     * string equals it and no refresh is forced.
     */
    String lastCollString;

    /**
     * styleLinear and styleGrid are fixed at 0 and 1. The search type starts from whatever a new
     * ProSearchFilterBean reports, and both searchType and initialSearchType take that value.
     */
    public BaseViewSearchNewListActivity() {
        styleLinear = 0;
        styleGrid = 1;
        reservedState = 0;
        searchFilter = new ProSearchFilterBean();
        searchType = searchFilter.getSearchType();
        firstSortRender = true;
        recommendCateRefresh = true;
        initialSearchType = searchType;
        lastFilterIndex = -1;
        lastCollList = new ArrayList<>();
        lastCollParams = new ArrayList<>();
        filterChanged = false;
        savedCollList = new ArrayList<>();
        savedScreeningMap = new LinkedHashMap<>();
        sortSelectedFlag = false;
        lastCollString = "";
    }

    /**
     * Picks an entry from the sort dropdown: uses the entry's first order, then onSortChanged
     * stores its id and starts a forced search while the menu slides away; the listener hides the
     * dialog when the animation ends.
     */
    private void onSortItemClicked(ProducListSearchEntity.SortBean.ItemBean item, ImageView sortFlag,
            LinearLayout sortMenuItemContent, View view) {
        sortOrder = item.getOrder().get(0);
        onSortChanged(item.getId());
        sortFlag.setRotation(0.0F);
        Animation animation = AnimationUtils.loadAnimation(activityContext, R.anim.product_detail_fragment_up_out);
        animation.setAnimationListener(new SortItemSelectedListener(sortMenuItemContent));
        sortMenuItemContent.startAnimation(animation);
    }

    /**
     * Moves the brand name so its left edge sits right of the large logo, which bindBrandsViews
     * shows in place of the small one; the divider line is hidden too.
     */
    private void initBrandsHeader() {
        ConstraintLayout brandsHeader = findViewById(R.id.layout_brands_header);
        findViewById(R.id.item_line).setVisibility(View.GONE);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(brandsHeader);
        constraintSet.connect(R.id.text_brands_name, ConstraintSet.LEFT, R.id.image_large_brands, ConstraintSet.RIGHT);
        constraintSet.applyTo(brandsHeader);
    }

    /**
     * Slides the sort menu out; the listener hides the dialog and turns the arrow back once the
     * animation ends.
     */
    private void collapseLayoutWithAnim(LinearLayout formPanelLayout, ImageView formPanelArrow, View view) {
        Animation animation = AnimationUtils.loadAnimation(activityContext, R.anim.product_detail_fragment_up_out);
        animation.setAnimationListener(new SortMenuDismissListener(formPanelLayout, formPanelArrow));
        formPanelLayout.startAnimation(animation);
    }

    /**
     * Confirm callback of the model picker shown in the top panel: stores the chosen model ids,
     * commits the draft filters and forces a reload with the loading dialog.
     */
    private Unit onModelSelectConfirm(List<String> modelIds) {
        applyHspidSelection(modelIds);
        refreshFilteredSearch(true, true, false);
        return null;
    }

    /**
     * Pins a RecyclerView's height at its measured height or at maxHeight, whichever is smaller.
     * Example: maxHeight 800 with a measured 1200 gives 800; a measured 500 gives 500. Params are
     * reassigned only when the height changes, because each assignment requests another layout and
     * this runs from a global layout listener.
     */
    private static void limitRecyclerHeight(RecyclerView rv, int maxHeight) {
        ViewGroup.LayoutParams rvParam = rv.getLayoutParams();
        int oldHeight = rvParam.height;
        if (rv.getHeight() < maxHeight) {
            rvParam.height = rv.getHeight();
        } else {
            rvParam.height = maxHeight;
        }
        if (rvParam.height != oldHeight) rv.setLayoutParams(rvParam);
    }

    /**
     * Left button of the top panel. For the root category panel it reads 关闭: the draft is put back
     * to the current search type (first key removed, matching value re-added) before hiding, so a
     * type tapped but not confirmed is dropped. Otherwise the tag holds the screening name, its
     * draft group is cleared and the labels are redrawn from the drafts.
     */
    private void onTopFilterResetClick(TextView reset, ProducListSearchEntity.ScreeningBean screening,
            HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> screeningMap, View view) {
        Object tagObj = view.getTag();
        if (reset.getText().equals("关闭")) {
            if (screening.getName().equals(rootCateName) && screeningMap.size() > 0) {
                Iterator<String> keyIterator = screeningMap.keySet().iterator();
                screeningMap.remove(keyIterator.hasNext() ? keyIterator.next() : "");
                for (ProducListSearchEntity.ScreeningBean.ValueBean value : screening.getValue()) {
                    if (value.getId().equals(searchType)) {
                        screeningMap.put(value.getId(), value);
                        break;
                    }
                }
            }
            hideTopFilterPanel();
        } else if (tagObj instanceof String) {
            String tagName = (String) tagObj;
            unfoldScreeningMap.get(tagName).clear();
            refreshTopFilterState(true, true);
        }
    }

    /**
     * Commits the panel's draft into the committed map. For the root category panel the first
     * selected key becomes the requested search type. A type change forces a reload; otherwise
     * labels are redrawn and a reload happens only if the coll string changed.
     */
    private void onTopFilterConfirm(ProducListSearchEntity.ScreeningBean screening,
            HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> screeningMap, View view) {
        topFilterDialogLayout.setVisibility(View.GONE);
        syncFiltersFromUnfold();
        if (screening.getName().equals(rootCateName) && screeningMap.size() > 0) {
            Iterator<String> keyIterator = screeningMap.keySet().iterator();
            if (keyIterator.hasNext()) {
                searchFilter.setSearchType(keyIterator.next());
            }
        }
        // Must run after the draft is committed, because a type switch may save the committed
        // selections.
        boolean isTypeChanged = switchSearchTypeIfChanged();
        if (!isTypeChanged) {
            refreshTopFilterState(true, false);
        }
        refreshFilteredSearch(isTypeChanged, true, false);
    }

    /**
     * Tap in the drawer's type grid: the grid adapter has already set the requested type, so a
     * changed type forces a reload and an unchanged one reloads only if coll changed.
     */
    private void onClassifyItemClick(View view) {
        refreshFilteredSearch(switchSearchTypeIfChanged(), true, false);
    }

    private void onBackMenuClick(View view) {
        drawerLayout.closeDrawer(rightDrawerLayout);
    }

    /**
     * Hides the keyboard that the price fields may have opened when the filter list is touched;
     * returning false leaves the touch to the list.
     */
    private boolean onFilterListTouch(View view, MotionEvent event) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(lowestPriceEdit.getWindowToken(), 0);
        return false;
    }

    /**
     * Clears prices and every committed group except the root category group, and drops the chosen
     * category. No search runs here; it happens when the drawer closes. Setting filterChanged
     * stops server coll leftovers from being re-added.
     */
    private void onFilterResetClick(View view) {
        filterChanged = true;
        lowestPriceEdit.setText("");
        highestPriceEdit.setText("");
        for (Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> productFilter : selectedScreeningMap.entrySet()) {
            if (!productFilter.getKey().equals(rootCateName)) {
                productFilter.getValue().clear();
            }
        }
        setSelectedCate(-1, "");
        refreshTopFilterState(true, false);
        // In type 3 an active model selection, the helper's model list and hspid are dropped as
        // well.
        if ("3".equals(searchType) && filterHelper.hasSelection()) {
            filterHelper.clearSelection();
            filterHelper.setModelList(null);
            searchFilter.setHspid(null);
            refreshCateState();
        }
    }

    /**
     * Checks the price range before closing the drawer: 500 and 100 show a toast and keep the
     * drawer open; with either field empty no check is made. Closing the drawer starts the search
     * through the drawer listener.
     */
    private void onFilterConfirmClick(View view) {
        String minValue = lowestPriceEdit.getText().toString();
        String maxValue = highestPriceEdit.getText().toString();
        if (!TextUtils.isEmpty(minValue) && !TextUtils.isEmpty(maxValue)
                && CommonUtil.parseNumber(minValue) > CommonUtil.parseNumber(maxValue)) {
            ToastHelper.showMessage(context, "最低价不能大于最高价");
            return;
        }
        drawerLayout.closeDrawer(rightMenuLayout, true);
    }

    private void hideTopFilterPanelClick(View view) {
        hideTopFilterPanel();
    }

    /**
     * 打开分类筛选
     */
    private void openCateDrawer(View view) {
        drawerLayout.openDrawer(rightDrawerLayout);
    }

    /**
     * Recommended category tap toggles: tapping the selected one clears it to -1, any other
     * becomes selected. The row is kept for the next response, and requestSearch reloads page 1
     * with only the category as coll. Exceptions, such as an index outside recommendCateList, are
     * only printed.
     */
    private void onRecommendCateClick(int index, View view) {
        try {
            filterChanged = true;
            setSelectedCate(selectedCateId != recommendCateList.get(index).getId()
                    ? recommendCateList.get(index).getId() : -1, "");
            recommendCateRefresh = false;
            requestSearch(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm callback of the model picker inside the category drawer: stores the ids, shows the
     * picked model text, relabels the top 机型 button, closes the drawer and reloads page 1 using
     * the helper's coll parameter instead of collList.
     */
    private Unit onModelConfirm(List<String> modelIds) {
        applyHspidSelection(modelIds);
        cateModelCheckedText.setText(filterHelper.getSelectedModelText());
        refreshCateState();
        drawerLayout.closeDrawer(rightDrawerLayout);
        resetAndSearch();
        return null;
    }

    /**
     * Flips between a vertical list and a two-column grid based on the adapter's current layout
     * type, and sets the icon to offer the other layout. Layout requests go up through the list,
     * refresh layout and coordinator so the new item sizes are measured.
     */
    private void updateListLayoutType() {
        if (recommendSearchAdapter.getLayoutType() == RecommendSearchAdapter.LAYOUT_LINEAR) {
            recommendSearchAdapter.changeLayoutManager(new GridLayoutManager(activityContext, 2, RecyclerView.VERTICAL, false));
            layoutTypeIcon.setImageResource(R.mipmap.ic_change_linear_gray);
        } else {
            recommendSearchAdapter.changeLayoutManager(new LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false));
            layoutTypeIcon.setImageResource(R.mipmap.ic_change_grid_gray);
        }
        productRecycler.requestLayout();
        refreshLayout.requestLayout();
        coordinatorLayout.requestLayout();
    }

    private void openCateDrawerClick(View view) {
        drawerLayout.openDrawer(rightDrawerLayout);
    }

    /**
     * Stores the category and updates every view that shows it. Recommended slots are recoloured,
     * then the category tree is searched so an id found there overrides the label and
     * checkedCateName.
     */
    private void setSelectedCate(int selectedCateId, String categoryName) {
        this.selectedCateId = selectedCateId;
        checkedCateName = categoryName;
        if (moreCateTagAdapter != null) {
            moreCateTagAdapter.setSelectedCateId(selectedCateId);
            moreCateTagAdapter.notifyDataSetChanged();
        }
        // A non-empty name is shown directly; with -1 and no name the label clears.
        if (!StringTools.isEmpty(categoryName)) {
            checkedCateText.setText("已选：" + categoryName);
        } else if (selectedCateId == -1) {
            checkedCateText.setText("");
            // Only the category segment is reset, so screening and sort segments keep their
            // values.
            if (!collList.isEmpty() && !collList.get(0).equals("0")) {
                collList.set(0, "0");
            }
        }
        // cateCount - 1 leaves out the trailing more-categories slot, which has no recommended
        // entry.
        for (int i = 0; i < cateCount - 1; i++) {
            TextView menuText = (TextView) recommendCateLayout.getChildAt(i);
            if (selectedCateId == recommendCateList.get(i).getId()) {
                menuText.setBackgroundResource(R.drawable.cornerbg_filter_item_selected);
                menuText.setTextColor(getResources().getColor(R.color.es_red1));
            } else {
                menuText.setBackgroundResource(R.drawable.cornerbg_filter_item_unselected);
                menuText.setTextColor(getResources().getColor(R.color.es_b));
            }
        }
        // Ids are matched at four depths; the first match sets label and name and ends the search.
        for (ProducListSearchEntity.CateBean cateData : cateList) {
            if (selectedCateId == cateData.getId()) {
                checkedCateText.setText("已选：" + cateData.getName());
                checkedCateName = cateData.getName();
                break;
            }
            for (ProducListSearchEntity.CateBean.ChildrenBean childrenLevel1 : cateData.getChildren()) {
                if (selectedCateId == childrenLevel1.getId()) {
                    checkedCateText.setText("已选：" + childrenLevel1.getName());
                    checkedCateName = childrenLevel1.getName();
                    return;
                }
                for (ProducListSearchEntity.CateBean.ChildrenBean childrenLevel2 : childrenLevel1.getChildren()) {
                    if (selectedCateId == childrenLevel2.getId()) {
                        checkedCateText.setText("已选：" + childrenLevel2.getName());
                        checkedCateName = childrenLevel2.getName();
                        return;
                    }
                    for (ProducListSearchEntity.CateBean.ChildrenBean childrenLevel3 : childrenLevel2.getChildren()) {
                        if (selectedCateId == childrenLevel3.getId()) {
                            checkedCateText.setText("已选：" + childrenLevel3.getName());
                            checkedCateName = childrenLevel3.getName();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Orders two selections by the list position stored when they were tapped, for the top button
     * label: -1 when the first has the lower position, otherwise 1.
     */
    private static int comparePosition(Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean> obj1,
            Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean> obj2) {
        if (obj1.getValue().getPosationToList() < obj2.getValue().getPosationToList()) {
            return -1;
        }
        return 1;
    }

    private void refreshLayoutType() {
        updateListLayoutType();
    }

    /**
     * Opens the scanner only when the request was granted and the camera permission is held;
     * otherwise shows the scan permission dialog.
     */
    private void startScan(boolean granted) {
        if (granted && UITools.hasPermissions(context, new String[]{"android.permission.CAMERA"})) {
            new Router.Builder().setUrl("ZXingScan").setContext(context).go();
        } else {
            UITools.showPermissionDialog(context, UITools.PERMISSION_SCAN);
        }
    }

    /**
     * Replaces dst's contents with src's; when either list is null nothing happens and dst keeps
     * its old contents.
     */
    private void copyList(List<String> src, List<String> dst) {
        if (src != null && dst != null) {
            dst.clear();
            for (String str : src) {
                dst.add(str);
            }
        }
    }

    /**
     * Tap in the horizontal type list at the start of the top filter bar: closes any open panel
     * and reloads only when the requested type differs from the shown one.
     */
    private void onTopClassifyItemClick(View view) {
        hideTopFilterPanel();
        if (switchSearchTypeIfChanged()) {
            refreshFilteredSearch(true, true, false);
        }
    }

    /**
     * Rebuilds toMap with a new inner map per screening, each value passed through
     * ValueBean.getBean, so puts or removes on one map's groups do not touch the other's groups.
     * Null on either side leaves toMap unchanged.
     */
    private void copyScreeningMap(LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> fromMap,
            LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> toMap) {
        if (fromMap != null && toMap != null) {
            toMap.clear();
            for (Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> mapItem : fromMap.entrySet()) {
                LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> newValueMap = new LinkedHashMap<>();
                for (Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean> valueItem : mapItem.getValue().entrySet()) {
                    newValueMap.put(valueItem.getKey(), ProducListSearchEntity.ScreeningBean.ValueBean.getBean(valueItem.getValue()));
                }
                toMap.put(mapItem.getKey(), newValueMap);
            }
        }
    }

    private void onTopFilterItemClick(ItemTopFilterBinding viewBinding, ProducListSearchEntity.ScreeningBean screening,
            int index, View view) {
        toggleTopFilter(viewBinding.getRoot(), screening, index);
    }

    /**
     * 排序项的下拉菜单
     */
    private void showSortMenu(List<ProducListSearchEntity.SortBean.ItemBean> items, ImageView sortFlag) {
        View sortMenuView = getLayoutInflater().inflate(R.layout.pop_window_search_list_filter_menu, sortDialogLayout, false);
        LinearLayout sortMenuItemContent = sortMenuView.findViewById(R.id.content);
        // The dialog is emptied and refilled on every call, so each opening reflects the current
        // selected entries.
        sortMenuItemContent.removeAllViews();
        sortDialogLayout.removeAllViews();
        sortDialogLayout.addView(sortMenuView);
        for (ProducListSearchEntity.SortBean.ItemBean item : items) {
            View sortMenuItemView = getLayoutInflater()
                    .inflate(R.layout.pop_window_search_item_filter_menu, sortMenuItemContent, false);
            TextView sortMenuItemName = sortMenuItemView.findViewById(R.id.textView);
            ImageView sortMenuItemFlag = sortMenuItemView.findViewById(R.id.iv_check);
            // Selected entries are red with a check mark; the rest are dark without one.
            sortMenuItemName.setTextColor(getResources().getColor(item.isSelected() ? R.color.es_red1 : R.color.dark));
            sortMenuItemName.setText(item.getFullName());
            sortMenuItemFlag.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            sortMenuItemView.setOnClickListener(v -> onSortItemClicked(item, sortFlag, sortMenuItemContent, v));
            sortMenuItemContent.addView(sortMenuItemView);
        }
        // The same call opens and closes: a hidden dialog slides in and the arrow turns 180
        // degrees; a shown one slides out and is hidden, with the arrow reset, when the animation
        // ends.
        if (sortDialogLayout.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.product_detail_fragment_down_in);
            sortDialogLayout.setVisibility(View.VISIBLE);
            sortFlag.setRotation(180.0F);
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation anim) {
                    sortMenuItemContent.clearAnimation();
                }
            });
            sortMenuItemContent.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.product_detail_fragment_up_out);
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation anim) {
                    sortMenuItemContent.clearAnimation();
                    sortDialogLayout.setVisibility(View.GONE);
                    sortFlag.setRotation(0.0F);
                }
            });
            sortMenuItemContent.startAnimation(animation);
        }
        // A tap on the menu background outside the entries collapses it without changing the sort.
        sortMenuView.setOnClickListener(view -> collapseLayoutWithAnim(sortMenuItemContent, sortFlag, view));
    }

    /**
     * Image screen tap: applies the tapped entry's category, brand and screening value, with no
     * separate value.
     */
    private void onImageScreenItemClick(List<ProducListSearchEntity.ImageScreenBean> list, BaseQuickAdapter adapter,
            View view, int position) {
        applyImageScreen(null, list.get(position));
    }

    /**
     * The 机型 screening's panel is the model picker from filterHelper instead of a value list.
     */
    private View buildBrandFilterView() {
        DialogProductSearchTopFilterModelBinding binding = filterHelper.createTopFilterBinding(context, topFilterDialogLayout);
        filterHelper.bindFilterView(binding.includeFilterModel, this::onModelSelectConfirm);
        return binding.getRoot();
    }

    /**
     * Forwards taps on the tag row to the search bar, which onClick handles by opening the search
     * page.
     */
    private void clickSearchBar(View view) {
        searchBarLayout.performClick();
    }

    /**
     * Builds the value panel for one screening; screeningMap is its draft group from
     * unfoldScreeningMap. The root category panel is single-select and its left button reads 关闭
     * instead of reset. The reset button's tag carries the screening name for
     * onTopFilterResetClick.
     */
    private View buildTopFilterView(ProducListSearchEntity.ScreeningBean screening,
            HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> screeningMap) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_product_search_top_filter, topFilterDialogLayout, false);
        RecyclerView categoryDetailView = dialogView.findViewById(R.id.list);
        TextView reset = dialogView.findViewById(R.id.reset);
        View confirm = dialogView.findViewById(R.id.confirm);
        DisplayMetrics dm = new DisplayMetrics();
        hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Height cap for the value list: a 2400 px tall display gives 800 px.
        int maxHeight = dm.heightPixels / 3;
        categoryDetailView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
        // 筛选项高度超过屏幕 1/3 时固定为 1/3
        categoryDetailView.getViewTreeObserver().addOnGlobalLayoutListener(() -> limitRecyclerHeight(categoryDetailView, maxHeight));
        TopFilterDialogListAdapter adapter = new TopFilterDialogListAdapter();
        categoryDetailView.setAdapter(adapter);
        categoryDetailView.setNestedScrollingEnabled(false);
        reset.setTag(screening.getName());
        if (rootCateName.equals(screening.getName())) {
            adapter.setSingleSelect(true);
            reset.setText("关闭");
        }
        adapter.setRootAndMap(screening.getName(), screeningMap);
        adapter.setData(screening.getValue());
        reset.setOnClickListener(view -> onTopFilterResetClick(reset, screening, screeningMap, view));
        confirm.setOnClickListener(view -> onTopFilterConfirm(screening, screeningMap, view));
        return dialogView;
    }

    /**
     * Removes a search bar tag by the index it had when the row was built, from both the tag list
     * and the row, then drops the value from the filters.
     */
    private void removeSearchTag(List<ProducListSearchEntity.ScreeningBean.ValueBean> searchTags, int index,
            LinearLayout layoutView, View view) {
        ProducListSearchEntity.ScreeningBean.ValueBean removedValue = searchTags.remove(index);
        layoutView.removeViewAt(index);
        if (removedValue != null) {
            removeFilterValue(removedValue);
        }
    }

    /**
     * Shows the newest tags, which are added at the end of the row.
     */
    private static void scrollTagsToEnd(HorizontalScrollView horizontalScrollView) {
        horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * Closing without confirm: labels are redrawn from the committed map, so draft edits are not
     * applied; in type 3 the model picker is synced back too. When the panel is hidden nothing
     * happens, so every click can call this first.
     */
    protected void hideTopFilterPanel() {
        if (topFilterDialogLayout.getVisibility() == View.VISIBLE) {
            topFilterDialogLayout.setVisibility(View.GONE);
            if ("3".equals(searchType)) {
                filterHelper.syncSelection(false);
            }
            refreshTopFilterState(true, false);
        }
    }

    /**
     * Sort bar tap. Groups with several entries open the dropdown. A selected entry with a single
     * order does nothing. Otherwise the view tag counts taps and picks the next order, wrapping:
     * orders [a, b] with tag 1 pick b and store 2; the next tap gives 2 + 1 > 2, so index 0 picks
     * a and stores 1. The selected flag toggles and a forced search follows.
     */
    private void onSortClick(ProducListSearchEntity.SortBean sort, ImageView sortFlagView,
            ProducListSearchEntity.SortBean.ItemBean currentItem, View sortTypeView, TextView sortNameView, View view) {
        hideTopFilterPanel();
        if (sort.getItem().size() > 1) {
            showSortMenu(sort.getItem(), sortFlagView);
            return;
        }
        if (currentItem.isSelected() && currentItem.getOrder().size() == 1) {
            return;
        }
        // The tag is always set by buildSortBar before a tap can arrive.
        int clickCount = (Integer) sortTypeView.getTag();
        sortId = currentItem.getId();
        if (clickCount + 1 > currentItem.getOrder().size()) {
            clickCount = 0;
        }
        sortOrder = currentItem.getOrder().get(clickCount);
        sortTypeView.setTag(clickCount + 1);
        currentItem.setSelected(!currentItem.isSelected());
        sortNameView.setSelected(currentItem.isSelected());
        onSortChanged(sortId);
    }

    /**
     * Puts a value into the committed group named by its parent name. Returns false, adding
     * nothing, for a null value, a value without parent name, or a parent that has no group yet.
     */
    private boolean addValueToMap(ProducListSearchEntity.ScreeningBean.ValueBean value) {
        if (value != null && !TextUtils.isEmpty(value.getParentName())) {
            Map<String, ProducListSearchEntity.ScreeningBean.ValueBean> filters = selectedScreeningMap.get(value.getParentName());
            if (filters != null) {
                filters.put(value.getId(), value);
                return true;
            }
        }
        return false;
    }

    private void openFilterDrawer(View view) {
        drawerLayout.openDrawer(rightMenuLayout);
    }

    /**
     * Binds the brand header views and switches to the large-logo layout, with the name in bold.
     */
    private void bindBrandsViews() {
        brandsLayout = findViewById(R.id.layout_brands);
        brandsAdvertisingImage = findViewById(R.id.image_brands_advertising);
        brandsFollowerText = findViewById(R.id.text_number_follower);
        brandsIntroduceText = findViewById(R.id.text_introduce);
        brandsImage = findViewById(R.id.image_brands);
        brandsImage.setVisibility(View.GONE);
        largeBrandsImage = findViewById(R.id.image_large_brands);
        largeBrandsImage.setVisibility(View.VISIBLE);
        brandsNameText = findViewById(R.id.text_brands_name);
        brandsNameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        backRcImage = findViewById(R.id.rc_back);
        initBrandsHeader();
    }

    /**
     * Requests the next page with the current coll string. hasMorePages is cleared first, so
     * scroll events wait for the response. Past maxPage no request is made: with maxPage 3 and
     * currentPage 3 the page becomes 4 and the method stops, leaving currentPage at 4.
     */
    private void loadNextPage() {
        updateSortColl(sortId, sortOrder);
        int page = ++currentPage;
        firstPage = false;
        hasMorePages = false;
        if (page > maxPage) {
            refreshLayout.a(true);
            return;
        }
        refreshLayout.a(false);
        presenter.loadProducts(getCollString(), getCurrentKeyword(), productId, currentPage, searchFilter, false, sortSelectedFlag);
    }

    /**
     * Binds the filter drawer and category drawer views. The drawer's type grid becomes
     * single-select in buildTopFilters, and its taps go to onClassifyItemClick.
     */
    private void initFilterMenu() {
        classifyLayout = findViewById(R.id.ll_classify);
        classifyTitleText = findViewById(R.id.tv_classify_title);
        classifyRecycler = findViewById(R.id.rv_classify);
        categoryDetailAdapter = new CategoryDetailAdapter(true);
        categoryDetailAdapter.setItemClickListener(this::onClassifyItemClick);
        classifyRecycler.setAdapter(categoryDetailAdapter);
        filterRecycler = findViewById(R.id.filter_list);
        filterAdapter = new FilterAdapter();
        filterRecycler.setAdapter(filterAdapter);
        rightMenuLayout = findViewById(R.id.ll_right);
        classifyTitleText.setText(rootCateName);
        classifyRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        filterRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        View reset = findViewById(R.id.reset);
        View confirm = findViewById(R.id.confirm);
        lowestPriceEdit = findViewById(R.id.lowest);
        highestPriceEdit = findViewById(R.id.highest);
        cateTitleLayout = findViewById(R.id.llCateTitle);
        recommendCateLayout = findViewById(R.id.llRecommendCate);
        checkedCateText = findViewById(R.id.checkedCate);
        normalCateLayout = findViewById(R.id.ll_cate_normal);
        modelCateLayout = findViewById(R.id.ll_cate_model);
        cateModelTitleLayout = findViewById(R.id.llCateModelTitle);
        cateModelChoseText = findViewById(R.id.tvCateModelChose);
        cateModelCheckedLayout = findViewById(R.id.llCateModelChecked);
        cateModelCheckedText = findViewById(R.id.tvCateModelChecked);
        rightDrawerLayout = findViewById(R.id.ll_right2);
        menu2TitleText = findViewById(R.id.title_menu2);
        backMenuIcon = findViewById(R.id.backmenu2);
        recommendMenuRecycler = findViewById(R.id.rvmenu2);
        recommendMenuRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        shFilterBinding = LayoutProductSearchShFilterModelBinding.bind(findViewById(R.id.rl_cate_model_menu2));
        backMenuIcon.setOnClickListener(this::onBackMenuClick);
        filterRecycler.setOnTouchListener(this::onFilterListTouch);
        reset.setOnClickListener(this::onFilterResetClick);
        confirm.setOnClickListener(this::onFilterConfirmClick);
    }

    /**
     * When a specific model is chosen, the first top button from child 1 that still reads 机型 gets
     * the model title and is styled checked unless the title is still 机型; the drawer shows the
     * model text and checkedCateName takes the model's category. Otherwise the model row is hidden
     * and cleared.
     */
    protected void refreshCateState() {
        // 已选中机型时，用选中的机型替换顶部“机型”筛选项的文字
        if (filterHelper.hasSelection() && filterHelper.getSelectedPosition(0) != -1 && !filterHelper.isWholeSelection()) {
            cateModelCheckedLayout.setVisibility(View.VISIBLE);
            int topCount = topFilterLayout.getChildCount();
            int i = 1;
            // Every child from index 1 is cast to DrawableTextView, so only filter buttons may sit
            // there.
            while (i < topCount) {
                DrawableTextView topFilter = (DrawableTextView) topFilterLayout.getChildAt(i);
                if (!"机型".equals(topFilter.getText().toString())) {
                    i++;
                    continue;
                }
                if ("机型".equals(topFilter.getText().toString())) {
                    topFilter.setText(filterHelper.getModelFilterTitle());
                }
                styleTopFilterItem(topFilter, !"机型".equals(topFilter.getText().toString()), false);
                break;
            }
            cateModelCheckedText.setText(filterHelper.getSelectedModelText());
            checkedCateName = filterHelper.getSelectedCategory().getCategoryName();
            return;
        }
        cateModelCheckedLayout.setVisibility(View.GONE);
        cateModelCheckedText.setText("");
    }

    /**
     * Opens or closes the panel for one top button. Opening starts the draft from the committed
     * selections, draws the button unfolded, builds the panel for the screening and, when the
     * second discount strip is visible, scrolls the app bar so the sort bar reaches the top. With
     * a panel already open, the tap closes it, whichever button was tapped.
     */
    private void toggleTopFilter(DrawableTextView filterButton, ProducListSearchEntity.ScreeningBean screening, int clickIndex) {
        copyScreeningMap(selectedScreeningMap, unfoldScreeningMap);
        HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> screeningMap = getOrCreateUnfoldMap(screening.getName());
        if (topFilterDialogLayout.getVisibility() == View.GONE) {
            unfoldedFilterIndex = clickIndex;
            styleTopFilterItem(filterButton, screeningMap.size() >= 1, true);
            topFilterDialogLayout.removeAllViews();
            topFilterDialogLayout.addView("机型".equals(screening.getName())
                    ? buildBrandFilterView() : buildTopFilterView(screening, screeningMap));
            topFilterDialogLayout.setVisibility(View.VISIBLE);
            if (secondDiscountRecycler.getVisibility() == View.VISIBLE) {
                scrollAppBarToSort();
            }
        } else {
            hideTopFilterPanel();
        }
    }

    /**
     * Stores the chosen model ids in the filter and the helper, drops the keyword, commits the
     * draft panel selections and hides the panel. A tracking event is sent on each call.
     */
    private void applyHspidSelection(List<String> modelIds) {
        searchFilter.setHspid(modelIds);
        filterHelper.setSelectedHspids(searchFilter.getHspid());
        keyword = "";
        syncFiltersFromUnfold();
        topFilterDialogLayout.setVisibility(View.GONE);
        StatisticsTracker.Companion.trackEvent("secondTypeChoose", "", "良品列表页机型选择");
    }

    /**
     * Rebuilds the top filter bar. When search types exist, a root screening named rootCateName is
     * built from them, the type matching searchFilter is marked in its committed group and swapped
     * to the front, and the drawer's type grid receives the same values. A horizontal type list
     * then becomes child 0 of the bar, followed by one button per later screening.
     */
    private void buildTopFilters(ArrayList<ProducListSearchEntity.SearchTypes> types,
            ArrayList<ProducListSearchEntity.ScreeningBean> list,
            ArrayList<ProducListSearchEntity.ModelListBean> modelList) {
        ArrayList<ProducListSearchEntity.ScreeningBean> newList = new ArrayList<>();
        newList.addAll(list);
        HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> selectedMap = new HashMap<>();
        // 有搜索大类数据时，添加大类搜索相关分类项
        if (types != null && types.size() > 0) {
            ProducListSearchEntity.ScreeningBean typeFilter = new ProducListSearchEntity.ScreeningBean();
            typeFilter.setValue(new ArrayList<>());
            typeFilter.setName(rootCateName);
            selectedMap = getOrCreateSelectedMap(typeFilter.getName());
            ProducListSearchEntity.ScreeningBean.ValueBean selectedType = null;
            for (ProducListSearchEntity.SearchTypes searchTypes : types) {
                ProducListSearchEntity.ScreeningBean.ValueBean typeValue = new ProducListSearchEntity.ScreeningBean.ValueBean();
                typeValue.setName(searchTypes.getName());
                // Type numbers become string ids, which onItemToggle later hands to searchFilter
                // as the requested type.
                typeValue.setId("" + searchTypes.getType());
                typeFilter.getValue().add(typeValue);
                if (searchFilter.getSearchType().equals(typeValue.getId()) && selectedMap != null) {
                    selectedMap.clear();
                    selectedMap.put(typeValue.getId(), typeValue);
                    selectedType = typeValue;
                }
            }
            // 选中的大类调换到第一位
            if (selectedType != null) {
                // Swap example: values [A, B, C] with C selected become [C, B, A].
                int nowPos = typeFilter.getValue().indexOf(selectedType);
                ProducListSearchEntity.ScreeningBean.ValueBean firstValue = typeFilter.getValue().get(0);
                typeFilter.getValue().set(0, selectedType);
                typeFilter.getValue().set(nowPos, firstValue);
            }
            newList.add(0, typeFilter);
            categoryDetailAdapter.setSelectionMap(rootCateName, selectedMap);
            categoryDetailAdapter.setSingleSelect(true);
            categoryDetailAdapter.setData(typeFilter.getValue());
            classifyLayout.setVisibility(View.VISIBLE);
        } else {
            classifyLayout.setVisibility(View.GONE);
        }
        // filterSize is taken before the 机型 swap below, which keeps the size the same.
        int filterSize = newList.size();
        appBarLayout = findViewById(R.id.toolbar_layout);
        topFilterLayout.removeAllViews();
        if (filterSize < 1) {
            topFilterLayout.setVisibility(View.GONE);
            return;
        }
        topFilterLayout.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) topFilterDialogLayout.getLayoutParams())
                .setMargins(0, (int) topFilterLayout.getY() + SizeUtils.dp2px(40.0F), 0, 0);
        if (classifyLayout.getVisibility() != View.GONE) {
            // The bar's type list shares data and committed group with the drawer's grid, so a
            // choice in one shows in the other.
            RecyclerView recyclerView = new RecyclerView(context);
            LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            CategoryDetailAdapter adapter = new CategoryDetailAdapter(false);
            adapter.setData(categoryDetailAdapter.getDataList());
            adapter.setSelectionMap(rootCateName, selectedMap);
            adapter.setSingleSelect(true);
            adapter.setItemClickListener(this::onTopClassifyItemClick);
            topFilterLayout.addView(recyclerView);
            recyclerView.setLayoutParams(linear);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            adapter.setLayoutManager(recyclerView.getLayoutManager());
            recyclerView.setAdapter(adapter);
        }
        // With models, index 1 is replaced by an empty 机型 screening whose panel is the model
        // picker. With types, index 1 is the first server screening; without types it is the
        // second.
        if (modelList != null && modelList.size() > 0) {
            filterHelper.resetModels();
            ProducListSearchEntity.ScreeningBean modelFilter = new ProducListSearchEntity.ScreeningBean();
            modelFilter.setValue(new ArrayList<>());
            modelFilter.setName("机型");
            newList.remove(1);
            newList.add(1, modelFilter);
        }
        filterHelper.setModelList(modelList);
        // Index 0 never gets a button: it is the root screening when types exist, otherwise the
        // first server screening. A screening gets a button when it is 机型 or has values.
        for (int i = 1; i < filterSize; i++) {
            ProducListSearchEntity.ScreeningBean screening = newList.get(i);
            if ("机型".equals(screening.getName()) || screening.getValue() != null && !screening.getValue().isEmpty()) {
                ItemTopFilterBinding viewBinding = ItemTopFilterBinding.inflate(getLayoutInflater(), topFilterLayout, true);
                // Buttons use getTopFilterWidth in search type 2 or when the list has exactly two
                // entries; otherwise they wrap their text.
                viewBinding.getRoot().getLayoutParams().width = !"2".equals(searchType) && newList.size() != 2
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : getTopFilterWidth();
                // The tag holds the screening name that refreshTopFilterState uses to look up the
                // group.
                viewBinding.getRoot().setTag(screening.getName());
                viewBinding.getRoot().setText(screening.getName());
                int finalI = i;
                viewBinding.getRoot().setOnClickListener(view -> onTopFilterItemClick(viewBinding, screening, finalI, view));
            }
        }
    }

    /**
     * Returns the committed group for a name, appending an empty one when missing. For a missing
     * map or empty name it returns a new HashMap that is not stored, so anything put into it is
     * lost.
     */
    private HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> getOrCreateSelectedMap(String screeningName) {
        try {
            if (selectedScreeningMap == null || TextUtils.isEmpty(screeningName)) {
                throw new NullPointerException();
            }
            if (selectedScreeningMap.containsKey(screeningName)) {
                return selectedScreeningMap.get(screeningName);
            }
            LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> selectedFilter = new LinkedHashMap<>();
            selectedScreeningMap.put(screeningName, selectedFilter);
            return selectedFilter;
        } catch (NullPointerException e) {
            return new HashMap<>();
        }
    }

    /**
     * Same lookup for the draft map used by the top panel.
     */
    private HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> getOrCreateUnfoldMap(String screeningName) {
        try {
            if (unfoldScreeningMap == null || TextUtils.isEmpty(screeningName)) {
                throw new NullPointerException();
            }
            if (unfoldScreeningMap.containsKey(screeningName)) {
                return unfoldScreeningMap.get(screeningName);
            }
            LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> selectedFilter = new LinkedHashMap<>();
            unfoldScreeningMap.put(screeningName, selectedFilter);
            return selectedFilter;
        } catch (NullPointerException e) {
            return new HashMap<>();
        }
    }

    /**
     * 重建筛选项中过滤掉搜索分类后的选中项列表
     */
    private void rebuildSelectedList() {
        selectedValues.clear();
        for (Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> productFilter : selectedScreeningMap.entrySet()) {
            if (productFilter.getKey().equals(rootCateName)) {
                continue;
            }
            for (Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean> valueBean : productFilter.getValue().entrySet()) {
                // In type 3 brand values are left out as well, matching searchWithFilters, which
                // skips the 品牌 group there.
                if ("3".equals(searchType) && productFilter.getKey().equals("品牌")) {
                    continue;
                }
                selectedValues.add(valueBean.getValue());
            }
        }
    }

    /**
     * Removes one filter after its tag was tapped. The keyword tag opens the search page with an
     * empty keyword and the same type. The category tag clears category, coll and all selections
     * and forces a reload. Any other value is removed from the first non-root group holding its
     * id, then a forced reload rebuilds coll from the rest.
     */
    private void removeFilterValue(ProducListSearchEntity.ScreeningBean.ValueBean valueBean) {
        if (!StringTools.isEmpty(keyword) && BaseSearchListActivity.KEY_KEYWORD.equals(valueBean.getId())) {
            keyword = "";
            Intent intent = new Intent(this, ProductSearchActivity.class);
            intent.putExtra(BaseSearchListActivity.KEY_SEARCH_TYPE, searchType);
            intent.putExtra(BaseSearchListActivity.KEY_KEYWORD, keyword);
            startActivity(intent);
            return;
        }
        // 三级分类
        if (BaseSearchListActivity.TAG_CATEGORY.equals(valueBean.getId())) {
            selectedCateId = -1;
            checkedCateName = "";
            collList.clear();
            selectedScreeningMap.clear();
            refreshFilteredSearch(true, true, false);
            return;
        }
        selectedValues.remove(valueBean);
        for (Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> productFilter : selectedScreeningMap.entrySet()) {
            if (productFilter.getKey().equals(rootCateName)) {
                continue;
            }
            Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean> needRemove = null;
            for (Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean> screenValue : productFilter.getValue().entrySet()) {
                if (valueBean.getId().equals(screenValue.getValue().getId())) {
                    needRemove = screenValue;
                    break;
                }
            }
            if (needRemove != null) {
                productFilter.getValue().remove(needRemove.getKey());
                break;
            }
        }
        refreshFilteredSearch(true, true, false);
    }

    /**
     * Syncs the shown type from searchFilter and, when a category is chosen outside type 3, puts
     * it into coll index 0. With isRefresh it also clears committed selections and loads page 1
     * sending only the category id, or 0, as coll; without it only the state changes, for callers
     * that search afterwards.
     */
    private void requestSearch(boolean isRefresh) {
        String coll;
        if (selectedCateId != -1 && !"3".equals(searchType)) {
            coll = "" + selectedCateId;
            // The category takes the place of segment 0, so the later segments keep their places.
            if (!collList.isEmpty()) {
                collList.remove(0);
            }
            collList.add(0, "" + selectedCateId);
        } else {
            coll = "0";
        }
        BaseSearchListActivity.searchMode = BaseSearchListActivity.MODE_KEYWORD;
        searchType = searchFilter.getSearchType();
        recommendSearchAdapter.setSearchType(searchType);
        if (isRefresh) {
            selectedScreeningMap.clear();
            showLoadingDialog();
            firstPage = true;
            currentPage = 1;
            presenter.loadProducts(coll, getCurrentKeyword(), productId, 1, searchFilter, true, sortSelectedFlag);
        }
    }

    /**
     * True when the server coll has more than five segments and any screening segment from index 2
     * to size - 4 is not 0. Example: [12, 5, 0, 7_9, 0, 0, 0_0] checks indices 2 and 3 and finds
     * 7_9.
     */
    private boolean hasExtraCollSegments() {
        if (lastCollList.size() <= 5) {
            return false;
        }
        for (int i = 2; i < lastCollList.size() - 3; i++) {
            if (!lastCollList.get(i).equals("0")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like a refreshing requestSearch, but the coll sent is the helper's model coll parameter.
     */
    private void resetAndSearch() {
        selectedScreeningMap.clear();
        showLoadingDialog();
        firstPage = true;
        currentPage = 1;
        presenter.loadProducts(filterHelper.getCollParam(), getCurrentKeyword(), productId, 1, searchFilter, true, sortSelectedFlag);
    }

    /**
     * Keeps a server leftover for a coll position only while filters are unchanged, the position
     * lies before the last three params, and the leftover is not 0. Example: with six params,
     * positions 1 and 2 qualify.
     */
    private boolean shouldKeepParam(int position) {
        return !filterChanged && lastCollParams.size() - 3 > position && !lastCollParams.get(position).equals("0");
    }

    /**
     * Rebuilds the recommended-category row, unless a recommended tap asked to keep it, and the
     * flattened tree for the category drawer.
     */
    private void updateCateViews(ProducListSearchEntity entity) {
        if (recommendCateRefresh) {
            recommendCateList = entity.getRecommendCate();
            cateList = entity.getCate();
            recommendCateLayout.removeAllViews();
            cateCount = 0;
            if (recommendCateList != null && recommendCateList.size() > 0) {
                // One recommendation gives 2 slots, two or more give 3; the last slot is always
                // 更多分类.
                cateCount = (recommendCateList.size() > 1 ? 2 : recommendCateList.size()) + 1;
            }
            cateTitleLayout.setVisibility(cateCount == 0 ? View.GONE : View.VISIBLE);
            // 每项之间留 10 的间距，按容器宽度均分
            int itemWidth = cateCount > 0
                    ? (recommendCateLayout.getWidth() - UITools.dip2px(activityContext, cateCount * 10.0F)) / cateCount : 0;
            // Example: a 900 px row, 3 slots and density 3 give (900 - 90) / 3 = 270 px per slot.
            for (int index = 0; index < cateCount; index++) {
                View catItemView = LayoutInflater.from(context).inflate(R.layout.item_catetag, recommendCateLayout, false);
                TextView cateView = catItemView.findViewById(R.id.recommendCate);
                if (index == cateCount - 1) {
                    cateView.setText("更多分类...");
                    cateView.setOnClickListener(this::openCateDrawer);
                } else {
                    cateView.setText(recommendCateList.get(index).getName());
                    int finalIndex = index;
                    cateView.setOnClickListener(view -> onRecommendCateClick(finalIndex, view));
                }
                cateView.setWidth(itemWidth);
                recommendCateLayout.addView(catItemView);
            }
            // Recolours the new slots and the label for the current category.
            setSelectedCate(selectedCateId, "");
        }
        // Reset so the next response rebuilds the row again.
        recommendCateRefresh = true;
        List<ProducListSearchEntity.CateBean> cate = entity.getCate();
        if (cate != null && cate.size() > 0) {
            // Flattens the tree for MoreCateTagAdapter: a top-level category with children adds a
            // parent item followed by all descendants up to four levels deep, each tagged with the
            // top-level id; the first such parent starts expanded and later ones collapsed. A
            // top-level category without children adds a plain item.
            List<MoreCateStyleBean> datas = new ArrayList<>();
            Map<Integer, Boolean> expandedMap = new HashMap<>();
            int firstLevelCate = 0;
            for (int i = 0; i < cate.size(); i++) {
                ProducListSearchEntity.CateBean cateData = cate.get(i);
                if (cateData.getChildren() != null && cateData.getChildren().size() > 0) {
                    if (firstLevelCate > 0) {
                        cateData.setFirst(false);
                        expandedMap.put(cateData.getId(), Boolean.FALSE);
                    } else {
                        expandedMap.put(cateData.getId(), Boolean.TRUE);
                    }
                    datas.add(new MoreCateStyleBean(MoreCateStyleBean.TYPE_CATE_PARENT, cateData));
                    firstLevelCate++;
                    for (ProducListSearchEntity.CateBean.ChildrenBean childrenLevel1 : cateData.getChildren()) {
                        childrenLevel1.setParentId(cateData.getId());
                        datas.add(new MoreCateStyleBean(MoreCateStyleBean.TYPE_CATE_CHILD, childrenLevel1));
                        for (ProducListSearchEntity.CateBean.ChildrenBean childrenLevel2 : childrenLevel1.getChildren()) {
                            childrenLevel2.setParentId(cateData.getId());
                            datas.add(new MoreCateStyleBean(MoreCateStyleBean.TYPE_CATE_CHILD, childrenLevel2));
                            for (ProducListSearchEntity.CateBean.ChildrenBean childrenLevel3 : childrenLevel2.getChildren()) {
                                childrenLevel3.setParentId(cateData.getId());
                                datas.add(new MoreCateStyleBean(MoreCateStyleBean.TYPE_CATE_CHILD, childrenLevel3));
                                for (ProducListSearchEntity.CateBean.ChildrenBean childrenLevel4 : childrenLevel3.getChildren()) {
                                    childrenLevel4.setParentId(cateData.getId());
                                    datas.add(new MoreCateStyleBean(MoreCateStyleBean.TYPE_CATE_CHILD, childrenLevel4));
                                }
                            }
                        }
                    }
                } else {
                    datas.add(new MoreCateStyleBean(MoreCateStyleBean.TYPE_CATE, cateData));
                }
            }
            // The adapter is made once; later responses only update its data and selected id.
            if (moreCateTagAdapter == null) {
                moreCateTagAdapter = new MoreCateTagAdapter(context, datas, expandedMap);
                moreCateTagAdapter.setSelectedCateId(selectedCateId);
                moreCateTagAdapter.setOnCateSelectListener(new MoreCateTagAdapter.OnCateSelectListener() {
                    @Override
                    public void onCateSelected(int moreCateId, String moreCateName) {
                        // Picking a category in the drawer closes it and reloads page 1 with that
                        // category.
                        drawerLayout.closeDrawer(rightDrawerLayout);
                        setSelectedCate(moreCateId, moreCateName);
                        requestSearch(true);
                    }
                });
                recommendMenuRecycler.setAdapter(moreCateTagAdapter);
            } else {
                moreCateTagAdapter.setSelectedCateId(selectedCateId);
                moreCateTagAdapter.updateData(datas);
            }
            recommendMenuRecycler.setVisibility(View.VISIBLE);
        } else {
            recommendMenuRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the category drawer from the model title and binds the drawer's model picker to
     * onModelConfirm.
     */
    private void bindModelFilter() {
        cateModelTitleLayout.setOnClickListener(this::openCateDrawerClick);
        filterHelper.bindFilterView(shFilterBinding, this::onModelConfirm);
    }

    /**
     * Puts the app bar back to fully expanded and clears any toolbar shift; animateBackTop calls
     * this when the back-to-top button hides.
     */
    private void resetAppBarOffset() {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) findViewById(R.id.toolbar_layout)
                .getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarBehavior.getTopAndBottomOffset() != 0) {
                appBarBehavior.setTopAndBottomOffset(0);
                if (toolbar.getTranslationY() != 0.0F) {
                    toolbar.setTranslationY(0.0F);
                }
            }
        }
    }

    /**
     * Selecting a value in a group other than the root or 品牌 while no category is chosen picks the
     * first recommended category and writes it into coll index 0 without loading, so the filtered
     * search that follows carries it.
     */
    private void onParentSelected(String parentName) {
        if (selectedCateId == -1 && !parentName.equals(rootCateName)) {
            if (recommendCateList != null && recommendCateList.size() > 0 && !parentName.equals("品牌")) {
                setSelectedCate(recommendCateList.get(0).getId(), recommendCateList.get(0).getName());
                requestSearch(false);
            }
        }
    }

    /**
     * One callback forces a reload without the loading dialog; the other requests the next page
     * while hasMorePages is set.
     */
    private void initRefresh() {
        refreshLayout.m(new ClassicsHeader(context));
        refreshLayout.j(new p9.g_2() {
            @Override
            public void c(n9.j_2 layout) {
                refreshFilteredSearch(true, false, false);
            }

            @Override
            public void h(@NonNull n9.j_2 layout, @NonNull o9.b_2 oldState, @NonNull o9.b_2 newState) {
                super.h(layout, oldState, newState);
            }

            @Override
            public void j(n9.g_2 header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
            }

            @Override
            public void r(n9.j_2 layout) {
                if (hasMorePages) {
                    refreshFilteredSearch(false, false, true);
                } else {
                    refreshLayout.B();
                }
            }
        });
    }

    /**
     * 是否是二手关联一手，一手关联二手
     */
    private boolean isCrossSearchType() {
        return "1".equals(searchType) && "2".equals(searchFilter.getSearchType())
                || "2".equals(searchType) && "1".equals(searchFilter.getSearchType());
    }

    /**
     * True when moving from type 1 or 2 to type 3.
     */
    private boolean isTypeThreeSearch() {
        return ("1".equals(searchType) || "2".equals(searchType)) && "3".equals(searchFilter.getSearchType());
    }

    /**
     * A null or empty coll counts as default; otherwise only index 1, the first screening segment,
     * is checked against 0.
     */
    private boolean isCollDefault(ArrayList<String> coll) {
        if (coll != null && !coll.isEmpty()) {
            return coll.get(1).equals("0");
        }
        return true;
    }

    /**
     * Commits the draft. The committed map takes the draft's group objects themselves, which stay
     * shared until toggleTopFilter refills the draft with new groups.
     */
    private void syncFiltersFromUnfold() {
        selectedScreeningMap.clear();
        selectedScreeningMap.putAll(unfoldScreeningMap);
    }

    /**
     * True when the type at construction and the requested type are in the same group, {1, 2} or
     * {3}.
     */
    private boolean isSearchTypeSame() {
        return ("1".equals(initialSearchType) || "2".equals(initialSearchType))
                && (searchFilter.getSearchType().equals("1") || searchFilter.getSearchType().equals("2"))
                || "3".equals(initialSearchType) && searchFilter.getSearchType().equals("3");
    }

    /**
     * For each screening segment of the server coll, removes the ids the matching screening offers
     * and stores what remains in lastCollParams at the same index, or 0 when nothing remains.
     * Example: segment 7_9_40 with offered ids 7 and 9 stores 40. Runs only while filters are
     * unchanged.
     */
    private void updateCollParams(ArrayList<ProducListSearchEntity.ScreeningBean> screeningList) {
        if (!filterChanged && hasExtraCollSegments() && !ObjectUtils.isEmpty(screeningList) && screeningList.size() > 1) {
            for (int i = 2; i < lastCollList.size() - 3; i++) {
                if (i > screeningList.size()) {
                    return;
                }
                // Coll segment i pairs with screening i - 1, since segment 0 is the category.
                ProducListSearchEntity.ScreeningBean screening = screeningList.get(i - 1);
                if (!ObjectUtils.isEmpty(screening.getValue())) {
                    ArrayList<String> filterList = new ArrayList<>(Arrays.asList(lastCollList.get(i).split("_")));
                    if (filterList.size() != 1 || !filterList.get(0).equals("0")) {
                        for (ProducListSearchEntity.ScreeningBean.ValueBean valueBean : screening.getValue()) {
                            if (filterList.contains(valueBean.getId())) {
                                filterList.remove(valueBean.getId());
                            }
                        }
                        StringBuilder params = new StringBuilder();
                        for (String s : filterList) {
                            params.append(s);
                            params.append("_");
                        }
                        String paramStr = params.toString();
                        if (paramStr.endsWith("_")) {
                            paramStr = paramStr.substring(0, paramStr.length() - 1);
                        }
                        lastCollParams.set(i, TextUtils.isEmpty(paramStr) ? "0" : paramStr);
                    }
                }
            }
        }
    }

    /**
     * Gray with a down arrow when neither checked nor open; red otherwise, with an up arrow while
     * its panel is open and a red down arrow when only checked. Arrows are 6 dp square.
     */
    protected void styleTopFilterItem(DrawableTextView filterButton, boolean checked, boolean isUnfolded) {
        Logs.debug("shaixuan->isSelect:" + checked + "  isUnfold:" + isUnfolded + "  topFliteUnFlodIndex:" + unfoldedFilterIndex);
        if (!checked && !isUnfolded) {
            filterButton.setBackgroundResource(R.drawable.cornerbg_gray2);
            filterButton.setTextColor(getResources().getColor(R.color.es_b));
            filterButton.setDrawable(2, getResources().getDrawable(R.mipmap.sort_down_pro),
                    UITools.dip2px(context, 6.0F), UITools.dip2px(context, 6.0F));
        } else {
            filterButton.setBackgroundResource(R.drawable.cornerbg_redtest);
            filterButton.setTextColor(getResources().getColor(R.color.es_red1));
            filterButton.setDrawable(2,
                    getResources().getDrawable(isUnfolded ? R.mipmap.sort_red_top : R.mipmap.sort_red_bottom),
                    UITools.dip2px(context, 6.0F), UITools.dip2px(context, 6.0F));
        }
    }

    /**
     * 刷新搜索栏：无关键词和筛选项时轮播提示词，否则展示关键词和已选筛选项标签
     */
    private void refreshSearchTags() {
        searchFlipper.removeAllViews();
        rebuildSelectedList();
        // Only one hint is added here, taken from config with a fallback, so the flipper ends up
        // stopped.
        if (StringTools.isEmpty(keyword) && selectedValues.size() <= 0) {
            List<String> hintList = new ArrayList<>();
            hintList.add(ConfigCache.getString("search_key",
                    "搜索" + getString(R.string.comp_jiuji_short_name) + "商品"));
            for (String hint : hintList) {
                View hintView = LayoutInflater.from(context).inflate(R.layout.item_search_text, null);
                ((TextView) hintView.findViewById(R.id.tv_search_text)).setHint(hint);
                hintView.setTag(hint);
                searchFlipper.addView(hintView);
            }
            Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.search_in);
            Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.search_out);
            searchFlipper.setInAnimation(inAnimation);
            searchFlipper.setOutAnimation(outAnimation);
            if (hintList.size() > 1) {
                searchFlipper.setDisplayedChild(ConfigCache.getInt("search_key_index", 0));
                searchFlipper.startFlipping();
            } else {
                searchFlipper.stopFlipping();
            }
        } else {
            List<ProducListSearchEntity.ScreeningBean.ValueBean> searchTags = new ArrayList<>();
            // The category tag is added only when a keyword is present.
            if (!StringTools.isEmpty(keyword)) {
                searchTags.add(new ProducListSearchEntity.ScreeningBean.ValueBean(BaseSearchListActivity.KEY_KEYWORD, keyword));
                if (!StringTools.isEmpty(checkedCateName)) {
                    searchTags.add(new ProducListSearchEntity.ScreeningBean.ValueBean(BaseSearchListActivity.TAG_CATEGORY, checkedCateName));
                }
            }
            searchTags.addAll(selectedValues);
            HorizontalScrollView scrollView = (HorizontalScrollView) LayoutInflater.from(context)
                    .inflate(R.layout.layout_search_text_tag, searchFlipper, false);
            LinearLayout layoutView = scrollView.findViewById(R.id.ll_search_text_tag);
            layoutView.setOnClickListener(this::clickSearchBar);
            for (int i = 0; i < searchTags.size(); i++) {
                View searchTag = LayoutInflater.from(context).inflate(R.layout.item_search_text_tag, layoutView, false);
                ((TextView) searchTag.findViewById(R.id.tv_search_text)).setText(searchTags.get(i).getName());
                layoutView.addView(searchTag);
                int finalI = i;
                // Each tag removes itself through removeSearchTag and removeFilterValue.
                searchTag.setOnClickListener(view -> removeSearchTag(searchTags, finalI, layoutView, view));
            }
            // Posted so the scroll runs once the new row has been laid out.
            scrollView.post(() -> scrollTagsToEnd(scrollView));
            searchFlipper.addView(scrollView);
            searchFlipper.stopFlipping();
        }
    }

    /**
     * Type 3 only: counts sold-out and on-sale products across all loaded pages and shows at most
     * one prompt. Between 1 and 5 on sale shows the footer prompt; otherwise a header prompt
     * appears only when every product is sold out. Example: 3 on sale and 10 sold out give the
     * footer; 0 and 8 give the header; 7 and 2 give none.
     */
    private void updateWishPrompts(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> products) {
        if ("3".equals(searchType) && products != null && products.size() > 0) {
            int onSaleCount = 0;
            int soldOutCount = 0;
            for (ProducListSearchEntity.ProductBean.PorductListEntity entity : products) {
                if (entity.isSoldFlag()) {
                    soldOutCount++;
                    continue;
                }
                onSaleCount++;
            }
            // 先移除再添加，避免重复添加
            if (footerPromptView != null) {
                recommendSearchAdapter.removeFooterView(footerPromptView);
            }
            if (headerPromptView != null) {
                recommendSearchAdapter.removeHeaderView(headerPromptView);
            }
            // The assistant name goes into the prompt text only when isDefaultBrand is true.
            String assistantName = "小助手";
            if (onSaleCount > 0 && onSaleCount < 6) {
                if (footerPromptView == null) {
                    footerPromptView = new SearchWishesPromptView(context);
                    footerPromptView.setPromptText("没您心仪的成色和规格，您可以点击这里许愿，宝贝上线后"
                            + (!CommonUtil.isDefaultBrand() ? "" : assistantName) + "将第一时间通知您~");
                }
                footerPromptView.refreshPrompt();
                recommendSearchAdapter.addFooterView(footerPromptView);
                return;
            }
            if (soldOutCount > 0) {
                if (headerPromptView == null) {
                    headerPromptView = new SearchWishesPromptView(context);
                    headerPromptView.setPromptText("您心仪的宝贝暂时缺货了，您可以点击这里许愿，宝贝上架后"
                            + (!CommonUtil.isDefaultBrand() ? "" : assistantName) + "会第一时间通知您哦！");
                }
                if (soldOutCount == products.size()) {
                    recommendSearchAdapter.addHeaderView(headerPromptView);
                }
            }
        } else {
            if (footerPromptView != null) {
                recommendSearchAdapter.removeFooterView(footerPromptView);
            }
            if (headerPromptView != null) {
                recommendSearchAdapter.removeHeaderView(headerPromptView);
            }
        }
    }

    /**
     * A history entry replaces the whole condition, so coll and selections are cleared before a
     * forced reload.
     */
    @Override
    public void onHistorySearch(String history) {
        collList.clear();
        selectedScreeningMap.clear();
        refreshFilteredSearch(true, true, false);
    }

    /**
     * Builds the sort bar once and afterwards reuses its children by index, matching each response
     * group to the view at the same position. In each group the item whose id equals sortId
     * becomes current and selected, otherwise the first item. Arrows and the tap counter tag for
     * onSortClick are set here.
     */
    protected void buildSortBar(ArrayList<ProducListSearchEntity.SortBean> sortBeans) {
        ArrayList<ProducListSearchEntity.SortBean> allSorts = new ArrayList<>();
        if (sortBeans != null && sortBeans.size() > 0) {
            allSorts.addAll(sortBeans);
        }
        if (firstSortRender) {
            topSortLayout.removeAllViews();
        }
        for (int i = 0; i < allSorts.size(); i++) {
            View sortTypeView;
            if (firstSortRender) {
                sortTypeView = LayoutInflater.from(context).inflate(R.layout.item_pro_search_sort, topSortLayout, false);
                topSortLayout.addView(sortTypeView);
            } else {
                // Later renders read views by position; the 筛选 entry sits after the sort groups.
                sortTypeView = topSortLayout.getChildAt(i);
            }
            TextView sortNameView = sortTypeView.findViewById(R.id.tv_sort_name);
            ImageView sortFlagView = sortTypeView.findViewById(R.id.iv_sort_flag);
            ProducListSearchEntity.SortBean sort = sortBeans.get(i);
            if (sort != null && sort.getItem() != null && sort.getItem().size() > 0) {
                ProducListSearchEntity.SortBean.ItemBean current = sort.getItem().get(0);
                for (ProducListSearchEntity.SortBean.ItemBean item : sort.getItem()) {
                    if (item.getId() == sortId) {
                        item.setSelected(true);
                        current = item;
                    }
                }
                if (sort.getItem().size() > 1) {
                    sortFlagView.setVisibility(View.VISIBLE);
                    sortFlagView.setImageResource(current.isSelected() ? R.mipmap.sort_red_bottom : R.mipmap.sort_down_pro);
                } else if (current.getOrder() != null && current.getOrder().size() > 1) {
                    sortFlagView.setVisibility(View.VISIBLE);
                    sortFlagView.setImageResource(!current.isSelected() ? R.mipmap.sort_nomare
                            : sortOrder == current.getOrder().get(0)
                            ? R.mipmap.sort_down_up_red
                            : R.mipmap.sort_up_down_red);
                    // The tag becomes sortOrder + 1, e.g. 1 when sortOrder is 0, so the next tap
                    // in onSortClick reads order index 1.
                    sortTypeView.setTag(sortOrder + 1);
                }
                sortNameView.setText(current.getName());
                sortNameView.setSelected(current.isSelected());
                // Other groups get tag 1 unless a tag already exists.
                sortTypeView.setTag(sortTypeView.getTag() != null ? sortTypeView.getTag() : 1);
                ProducListSearchEntity.SortBean.ItemBean currentItem = current;
                View clickedView = sortTypeView;
                sortTypeView.setOnClickListener(v -> onSortClick(sort, sortFlagView, currentItem, clickedView, sortNameView, v));
            }
        }
        // 筛选菜单入口
        if (firstSortRender) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_pro_search_sort, topSortLayout, false);
            ImageView filterFlag = itemView.findViewById(R.id.iv_sort_flag);
            TextView filterText = itemView.findViewById(R.id.tv_sort_name);
            filterFlag.setImageResource(R.mipmap.ic_search_filter);
            filterText.setText("筛选");
            filterFlag.getLayoutParams().height = SizeUtils.dp2px(14.0F);
            filterFlag.getLayoutParams().width = SizeUtils.dp2px(16.0F);
            filterFlag.requestLayout();
            filterFlag.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this::openFilterDrawer);
            topSortLayout.addView(itemView);
        }
        // From now on the bar is updated in place instead of rebuilt.
        firstSortRender = false;
    }

    /**
     * Type 3 only: attaches image marks by id, either to the second discount goods (numeric ids)
     * or to the loaded products (string ids compared with the mark id as text), then redraws the
     * affected list.
     */
    @Override
    public void onImageMarksLoaded(ArrayList<ProductImageMarkBean> imageMarkList, boolean isSecondDiscount) {
        if (!"3".equals(searchType)) {
            return;
        }
        if (isSecondDiscount) {
            for (ProductImageMarkBean item : imageMarkList) {
                for (ProducListSearchEntity.SecondDiscountGoodBean good : secondDiscountAdapter.getData()) {
                    if (good.getId() == item.getId()) {
                        good.setMainImageMark(item.getImagePath());
                    }
                }
            }
            secondDiscountAdapter.notifyDataSetChanged();
        } else {
            for (ProductImageMarkBean item : imageMarkList) {
                for (ProducListSearchEntity.ProductBean.PorductListEntity product : productItems) {
                    if (!TextUtils.isEmpty(product.getId()) && product.getId().equals("" + item.getId())) {
                        product.setMainImageMark(item.getImagePath());
                    }
                }
            }
            ((SearchListAdapter) productRecycler.getAdapter()).setProducts(productItems);
        }
    }

    /**
     * Shows the analyzer notice when the server split the keyword, then switches the category
     * drawer between the model picker layout and the category tree layout.
     */
    @Override
    public void onSearchResultLoaded(ProducListSearchEntity entity) {
        if (entity.getAnalyzer() != null && entity.getAnalyzer().size() > 0) {
            String defaultText = "没有找到与“" + keyword + "”相关的商品，根据关键词为您推荐：";
            String analyzerString = "";
            for (int i = 0; i < entity.getAnalyzer().size(); i++) {
                analyzerString = analyzerString + entity.getAnalyzer().get(i) + " ";
            }
            analyzerText.setVisibility(View.VISIBLE);
            String wordString = "没有找到与“" + keyword + "”相关的商品，根据关键词为您推荐：" + analyzerString;
            Spannable wordStyle = new SpannableString(wordString);
            // The keyword span starts at 6, the length of the text before the keyword including
            // the opening quote; keyword abc colours 6 to 9. The analyzer words after defaultText
            // are red.
            wordStyle.setSpan(new ForegroundColorSpan(activityContext.getResources().getColor(R.color.dark)), 6,
                    keyword.length() + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            wordStyle.setSpan(new ForegroundColorSpan(activityContext.getResources().getColor(R.color.es_red1)),
                    defaultText.length(), wordString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            analyzerText.setText(wordStyle);
        } else {
            analyzerText.setVisibility(View.GONE);
        }
        List<ProducListSearchEntity.ModelListBean> modelList = entity.getModelList();
        if (modelList != null && modelList.size() > 0) {
            filterHelper.setModelList(modelList);
            // Chosen models are restored from coll only when the helper has none selected, so a
            // live choice is not overwritten.
            if (filterHelper.getSelectedIds().isEmpty()) {
                filterHelper.restoreSelection(modelList, collList);
            }
            modelCateLayout.setVisibility(View.VISIBLE);
            normalCateLayout.setVisibility(View.GONE);
            menu2TitleText.setTextSize(14.0F);
            menu2TitleText.setText("分类 · 品牌 · 机型");
            shFilterBinding.getRoot().setVisibility(View.VISIBLE);
            recommendMenuRecycler.setVisibility(View.GONE);
            bindModelFilter();
        } else {
            modelCateLayout.setVisibility(View.GONE);
            normalCateLayout.setVisibility(View.VISIBLE);
            menu2TitleText.setTextSize(12.0F);
            menu2TitleText.setText("选择分类");
            shFilterBinding.getRoot().setVisibility(View.GONE);
            recommendMenuRecycler.setVisibility(View.VISIBLE);
            // Without models the recommended row and category tree are refreshed from this
            // response.
            updateCateViews(entity);
        }
    }

    /**
     * Shows the second discount strip and requests image marks for all its ids as one comma string
     * with a trailing comma, e.g. 11,12, with the flag set to true.
     */
    @Override
    public void onSecondDiscountGoodsLoaded(List<ProducListSearchEntity.SecondDiscountGoodBean> list) {
        if (list != null && list.size() > 0) {
            secondDiscountLayout.setVisibility(View.VISIBLE);
            if (secondDiscountAdapter == null) {
                secondDiscountAdapter = new ProductSearchSecondDiscountGoodAdapter();
                secondDiscountRecycler.setAdapter(secondDiscountAdapter);
            }
            secondDiscountAdapter.setList(list);
            StringBuilder ids = new StringBuilder();
            for (ProducListSearchEntity.SecondDiscountGoodBean item : list) {
                ids.append(item.getId());
                ids.append(",");
            }
            presenter.loadImageMarks(ids.toString(), true);
        } else {
            secondDiscountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Counts above 99 show 99+ at 9 sp, others the number at 11 sp; 0 or less hides the entry.
     */
    @Override
    public void onContrastCountChanged(int countProduct) {
        if (countProduct > 0) {
            String countString;
            if (countProduct > 99) {
                contrastCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0F);
                countString = "99+";
            } else {
                contrastCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                countString = "" + countProduct;
            }
            contrastCountText.setText(countString);
            contrastLayout.setVisibility(View.VISIBLE);
        } else {
            contrastLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isPageTrackEnabled() {
        return PageTrackHelper.isEnabled(this);
    }

    /**
     * Presenter callback carrying the screenings. Order matters: restoreFilters first creates and
     * refills committed groups from coll, then the drawer list is set, server leftovers are
     * computed, the top bar is rebuilt and labels drawn. In type 3 with models the 品牌 group stays
     * out of the drawer list but still gets a committed group.
     */
    @Override
    public void onScreeningLoaded(ArrayList<ProducListSearchEntity.SearchTypes> searchTypes,
            ArrayList<ProducListSearchEntity.ScreeningBean> list,
            ArrayList<ProducListSearchEntity.ModelListBean> modelList) {
        dismissDialog();
        restoreFilters(list);
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter();
            filterRecycler.setAdapter(filterAdapter);
        }
        ArrayList<ProducListSearchEntity.ScreeningBean> newList = new ArrayList<>();
        for (ProducListSearchEntity.ScreeningBean screening : list) {
            // 良品且有机型数据时，不添加品牌筛选项
            if ("3".equals(searchType) && modelList != null && "品牌".equals(screening.getName())) {
                continue;
            }
            newList.add(screening);
        }
        filterAdapter.setData(newList);
        updateCollParams(list);
        buildTopFilters(searchTypes, list, modelList);
        refreshTopFilterState(true, false);
    }

    /**
     * Type 1 only: for each price entry, the first product with the same ppid gets its price data,
     * hint tags and image template. Its status is replaced by the on-hand status only when its own
     * status text is empty and the on-hand text is not.
     */
    @Override
    public void onSpecialPricesLoaded(ArrayList<SpaciaPriceEntity> prices) {
        if (!"1".equals(searchType)) {
            return;
        }
        for (SpaciaPriceEntity priceEntity : prices) {
            for (int i = 0; i < productItems.size(); i++) {
                ProducListSearchEntity.ProductBean.PorductListEntity product = productItems.get(i);
                if (!TextUtils.isEmpty(product.getPpid()) && product.getPpid().equals(priceEntity.getPpid())) {
                    product.setSpaciaPriceEntity(priceEntity);
                    product.setSpecialHintTags(priceEntity.getHintTags());
                    ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean productStatus = product.getProductStatus();
                    ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean onHandPrice = priceEntity.getOnHandPrice();
                    // 原始状态文字为空时使用到手价状态
                    if ((productStatus == null || StringTools.isEmpty(productStatus.getText())) && onHandPrice != null
                            && !StringTools.isEmpty(onHandPrice.getText())) {
                        product.setProductStatus(onHandPrice);
                    }
                    product.setImageMarkBean(priceEntity.getMainImageTemplate());
                    break;
                }
            }
        }
        ((SearchListAdapter) productRecycler.getAdapter()).setProducts(productItems);
    }

    /**
     * Page path for tracking: coll string, keyword and type, plus productId and hspid only when
     * non-empty. Example: empty coll, no keyword and type 1 give
     * app/native/productList?coll=0-0-0-0-0_0&keyword=&searchType=1.
     */
    @Override
    @NonNull
    public String getPagePath() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(productId)) {
            builder.append("&productId=");
            builder.append(productId);
        }
        String hspid = filterHelper.getHspidParam();
        if (!TextUtils.isEmpty(hspid)) {
            builder.append("&hspid=");
            builder.append(hspid);
        }
        return String.format("app/native/productList?coll=%s&keyword=%s&searchType=%s%s", getCollString(), getCurrentKeyword(),
                searchType, builder.toString());
    }

    /**
     * Type 3 only: copies hint tags, price, price text, status and stock name onto every loaded
     * product with the same id.
     */
    @Override
    public void onProductStatusLoaded(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> products) {
        if (!"3".equals(searchType)) {
            return;
        }
        for (ProducListSearchEntity.ProductBean.PorductListEntity statusProduct : products) {
            for (ProducListSearchEntity.ProductBean.PorductListEntity product : productItems) {
                if (!TextUtils.isEmpty(product.getId()) && product.getId().equals(statusProduct.getId())) {
                    product.setHintTags(statusProduct.getHintTags());
                    product.setPrice(statusProduct.getPrice());
                    product.setPriceText(statusProduct.getPriceText());
                    product.setProductStatus(statusProduct.getProductStatus());
                    product.setStockName(statusProduct.getStockName());
                }
            }
        }
        ((SearchListAdapter) productRecycler.getAdapter()).setProducts(productItems);
    }

    /**
     * Entry used by most filter actions; passes the stored activity flag through to
     * searchWithFilters.
     */
    public void refreshFilteredSearch(boolean forceRefresh, boolean showLoading, boolean loadMore) {
        if (!loadMore) {
            refreshLayout.k();
        }
        searchWithFilters(forceRefresh, showLoading, loadMore, sortSelectedFlag);
    }

    /**
     * Writes committed selections and price into coll, then loads. Positions start at 1 and
     * advance for each non-root group, including the 品牌 group that type 3 skips, so group order
     * must match the screening order coll was built from. A group with values writes their ids
     * joined by underscores; an empty one writes 0. Example: ids 3 and 5 in the first group and
     * none in the second give coll[1] = 3_5 and coll[2] = 0.
     */
    public void searchWithFilters(boolean forceRefresh, boolean showLoading, boolean loadMore, boolean activitySelected) {
        Iterator<Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>>> screeningIterator =
                selectedScreeningMap.entrySet().iterator();
        // 良品已选机型时，用机型对应的分类和品牌替换 coll 前两项
        if ("3".equals(searchType) && !filterHelper.getSelectedIds().isEmpty() && filterHelper.getSelectedPosition(0) != -1
                && !filterHelper.isWholeSelection() && collList.size() > 0) {
            collList.remove(0);
            collList.add(0, "" + filterHelper.getSelectedCategory().getCategoryId());
            collList.remove(1);
            collList.add(1, "" + filterHelper.getSelectedBrand().getBrandId());
        }
        int collListSize = collList.size();
        int position = 1;
        while (screeningIterator.hasNext()) {
            Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> screeningItem =
                    screeningIterator.next();
            if (screeningItem.getKey().equals(rootCateName)) {
                continue;
            }
            if (!"3".equals(searchType) || !screeningItem.getKey().equals("品牌")) {
                HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> selectedItems = screeningItem.getValue();
                StringBuffer screeningBuffer = new StringBuffer();
                if (selectedItems.size() > 0) {
                    // A kept server leftover goes in front of the chosen ids, e.g. 40_3_5.
                    if (shouldKeepParam(position)) {
                        screeningBuffer.append(lastCollParams.get(position));
                        screeningBuffer.append("_");
                    }
                    Iterator<Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean>> valueIterator =
                            selectedItems.entrySet().iterator();
                    while (valueIterator.hasNext()) {
                        screeningBuffer.append(valueIterator.next().getValue().getId());
                        if (valueIterator.hasNext()) {
                            screeningBuffer.append("_");
                        }
                    }
                    // Positions beyond coll's size are left alone in both branches.
                    if (collList.size() > position) {
                        collList.remove(position);
                        collList.add(position, screeningBuffer.toString());
                    }
                } else if (collList.size() > position && !screeningItem.getKey().equals(rootCateName)) {
                    String param = "0";
                    if (shouldKeepParam(position)) {
                        param = lastCollParams.get(position);
                    }
                    collList.remove(position);
                    collList.add(position, param);
                }
            }
            position++;
        }
        // Price goes in the last segment: both fields empty give 0_0; one empty side becomes 0,
        // e.g. 1000 and empty give 1000_0.
        String minValue = lowestPriceEdit.getText().toString();
        String maxValue = highestPriceEdit.getText().toString();
        int priceIndex = collListSize - 1;
        if (TextUtils.isEmpty(minValue) && (TextUtils.isEmpty(maxValue) || collListSize <= 1)) {
            if (collListSize > 1) {
                collList.remove(priceIndex);
                collList.add("0_0");
            }
        } else {
            if (TextUtils.isEmpty(minValue)) {
                minValue = "0";
            }
            if (TextUtils.isEmpty(maxValue)) {
                maxValue = "0";
            }
            if (priceIndex >= 0) {
                collList.remove(priceIndex);
                collList.add(minValue + "_" + maxValue);
            }
        }
        // A load-more always proceeds; otherwise nothing is requested when the coll string equals
        // the last request and no refresh is forced.
        if (loadMore) {
            loadNextPage();
        } else if (!lastCollString.equals(getCollString()) || forceRefresh) {
            requestPage(showLoading, activitySelected);
        }
    }

    /**
     * Sets coll index 0 to the category, resets segments from index 2 to 0 and the last to 0_0,
     * and clears selections before loading page 1. Index 1 keeps its value, and the sort segments
     * are rewritten by requestPage.
     */
    @Override
    public void onCategorySelected(int cateId) {
        this.selectedCateId = cateId;
        if (collList.size() > 0) {
            collList.set(0, "" + this.selectedCateId);
            for (int i = 0; i < collList.size(); i++) {
                if (i == collList.size() - 1) {
                    collList.set(i, "0_0");
                } else if (i > 1) {
                    collList.set(i, "0");
                }
            }
        }
        selectedScreeningMap.clear();
        requestFirstPage(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_search_list;
    }

    @Override
    public void onAdvertisementsLoaded(List<ProducListSearchEntity.AdvertisementsBean> list) {
        if (list != null && list.size() > 0) {
            advertisementLayout.setVisibility(View.VISIBLE);
            advertisementAdapter.setAdvertisements(list);
        } else {
            advertisementLayout.setVisibility(View.GONE);
        }
    }

    /**
     * classifyTitleText must already be bound when this runs. The maps created here must exist
     * before any screening or search callback arrives.
     */
    @Override
    protected void initData() {
        rootCateName = getString(R.string.comp_jiuji_short_name) + "品类";
        classifyTitleText.setText(rootCateName);
        selectedScreeningMap = new LinkedHashMap<>();
        unfoldScreeningMap = new LinkedHashMap<>();
        productItems = new ArrayList<>();
    }

    @Override
    public void onContrastCleared() {
        contrastLayout.setVisibility(View.GONE);
    }

    /**
     * Sets the list layout from productStyle, adds the preloading and back-to-top scroll listener,
     * and installs the drawer listener that turns drawer closes into searches.
     */
    @Override
    protected void initListeners() {
        layoutTypeIcon.setOnClickListener(this);
        searchBarLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        initRefresh();
        layoutTypeIcon.setImageResource(productStyle == styleGrid ? R.mipmap.ic_change_linear_gray : R.mipmap.ic_change_grid_gray);
        if (productStyle == styleLinear) {
            productRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        } else {
            productRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        }
        productRecycler.setAdapter(recommendSearchAdapter);
        productRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The back-to-top button appears after scrolling more than one screen height.
            private double backTopThreshold = DisplayUtil.getScreenHeight(activityContext);
            private int scrolledDistance = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 距离底部不足 5 个时预加载下一页
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() > productItems.size() - 5
                        && productRecycler.isLoadMoreEnabled() && hasMorePages) {
                    // Example: 20 loaded items and last visible position 16, which is above 15,
                    // request the next page.
                    refreshFilteredSearch(false, false, true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reset at the top or when negative, so the value tracks distance from the top of
                // the list.
                scrolledDistance += dy;
                if (!recyclerView.canScrollVertically(-1) || scrolledDistance < 0) {
                    scrolledDistance = 0;
                }
                if (scrolledDistance < backTopThreshold && backTopButton.getVisibility() == View.VISIBLE) {
                    animateBackTop(false);
                } else if (scrolledDistance > backTopThreshold && backTopButton.getVisibility() == View.GONE) {
                    animateBackTop(true);
                }
            }
        });
        topFilterDialogLayout.setOnClickListener(this::hideTopFilterPanelClick);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            private boolean isModelChange = false;

            // Closing the filter drawer searches, forced when the type changed or a model change
            // was noted when the category drawer closed. Closing the category drawer in type 3
            // only records a model change, or rebinds the picker when syncSelection reports true.
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (drawerView == rightMenuLayout) {
                    boolean isTypeChanged = switchSearchTypeIfChanged();
                    refreshFilteredSearch(isTypeChanged || isModelChange, true, false);
                    isModelChange = false;
                } else if (drawerView == rightDrawerLayout && "3".equals(searchType)) {
                    if (filterHelper.isModelChanged()) {
                        isModelChange = true;
                        filterHelper.setModelChanged(false);
                    } else if (filterHelper.syncSelection(false)) {
                        bindModelFilter();
                    }
                }
            }

            // Opening any drawer closes the top panel first.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                hideTopFilterPanel();
            }
        });
        findViewById(R.id.root_view).setOnClickListener(this);
    }

    public void dismissDialog() {
        if (dialog != null) {
            DialogSafety.INSTANCE.dismiss(dialog);
        }
    }

    /**
     * Redraws filter state: notifies the drawer list and the open panel list, then relabels each
     * top button from child 1 by the group named in its tag, read from drafts when called from the
     * panel and from committed selections otherwise. One value shows its name; two show
     * first,last; more show first..last in tap order, so AA, BB, CC gives AA..CC.
     */
    protected void refreshTopFilterState(boolean fromUser, boolean fromTopFilterPanel) {
        if (filterRecycler.getAdapter() != null) {
            filterRecycler.getAdapter().notifyDataSetChanged();
        }
        RecyclerView categoryDetailView = topFilterDialogLayout.findViewById(R.id.list);
        if (categoryDetailView != null && categoryDetailView.getAdapter() != null) {
            categoryDetailView.getAdapter().notifyDataSetChanged();
        }
        if (topFilterLayout.getVisibility() == View.VISIBLE) {
            int childrenCount = topFilterLayout.getChildCount();
            for (int i = 1; i < childrenCount; i++) {
                DrawableTextView filterButton = (DrawableTextView) topFilterLayout.getChildAt(i);
                if (filterButton != null && filterButton.getTag() != null) {
                    String filterName = filterButton.getTag().toString();
                    HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> screeningFilters;
                    if (fromTopFilterPanel) {
                        screeningFilters = getOrCreateUnfoldMap(filterName);
                    } else {
                        screeningFilters = getOrCreateSelectedMap(filterName);
                    }
                    int size = screeningFilters.size();
                    if (size < 1) {
                        filterButton.setText(filterName);
                        styleTopFilterItem(filterButton, false, !fromUser && unfoldedFilterIndex == i);
                    } else {
                        List<Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean>> entries =
                                new ArrayList<>(screeningFilters.entrySet());
                        String tagName;
                        if (size >= 2) {
                            Collections.sort(entries, (obj1, obj2) -> comparePosition(obj1, obj2));
                            String lastName = entries.get(size - 1).getValue().getName();
                            // Names shorter than two characters are left out of the label, e.g. A
                            // and BB give ,BB.
                            if (lastName.length() < 2) {
                                lastName = "";
                            }
                            String firstName = entries.get(0).getValue().getName();
                            String prefix = "";
                            if (firstName.length() >= 2) {
                                prefix = firstName;
                            }
                            tagName = prefix + (size == 2 ? "," : "..") + lastName;
                        } else {
                            tagName = entries.get(0).getValue().getName();
                        }
                        filterButton.setText(tagName);
                        styleTopFilterItem(filterButton, true, !fromUser && unfoldedFilterIndex == i);
                    }
                    // A user-driven redraw also forgets the open button.
                    if (fromUser) {
                        unfoldedFilterIndex = -1;
                    }
                }
            }
        }
        refreshCateState();
    }

    protected ArrayList<String> getCollList() {
        if (collList == null) {
            collList = new ArrayList<>();
        }
        return collList;
    }

    /**
     * Default coll for filterCount screenings: the category or 0, one 0 per screening, then 0, 0
     * and 0_0. Example: no category and 2 screenings give [0, 0, 0, 0, 0, 0_0].
     */
    protected ArrayList<String> buildDefaultColl(int filterCount) {
        ArrayList<String> coll = new ArrayList<>();
        if (selectedCateId == -1) {
            coll.add("0");
        } else {
            coll.add("" + selectedCateId);
        }
        for (int i = 0; i < filterCount; i++) {
            coll.add("0");
        }
        coll.add("0");
        coll.add("0");
        coll.add("0_0");
        return coll;
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * The keyword is sent only in keyword mode; coll mode and any other mode send an empty string.
     */
    public String getCurrentKeyword() {
        int mode = BaseSearchListActivity.searchMode;
        if (mode == BaseSearchListActivity.MODE_COLL) {
            return "";
        }
        if (mode == BaseSearchListActivity.MODE_KEYWORD) {
            return keyword;
        }
        return "";
    }

    /**
     * On the first non-empty list the image screen row is moved from the top filter area into the
     * list header; later calls no longer find it in that layout and only update the data.
     */
    @Override
    public void onImageScreensLoaded(List<ProducListSearchEntity.ImageScreenBean> list) {
        if (list != null && list.size() > 0) {
            imageScreenRecycler.setVisibility(View.VISIBLE);
            imageScreenAdapter.setList(list);
            imageScreenAdapter.setOnItemClickListener((adapter, view, position) -> onImageScreenItemClick(list, adapter, view, position));
            if (topFilterParentLayout.indexOfChild(imageScreenRecycler) > -1) {
                topFilterParentLayout.removeViewAt(topFilterParentLayout.indexOfChild(imageScreenRecycler));
                recommendSearchAdapter.addHeaderView(imageScreenRecycler);
            }
        } else {
            imageScreenRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a value, an image screen entry, or both. A value goes into its parent group and may
     * pick a recommended category. An entry sets its category, then adds its brand value and
     * screening value; with || evaluation the brand value is tried only when nothing was added
     * yet, and the screening value only when the brand value was not added. An unforced reload
     * follows only if something was added.
     */
    protected void applyImageScreen(ProducListSearchEntity.ScreeningBean.ValueBean value, ProducListSearchEntity.ImageScreenBean bean) {
        boolean filterAdded = addValueToMap(value);
        if (value != null) {
            onParentSelected(value.getParentName());
        }
        if (bean != null) {
            setSelectedCate(bean.getCid(), bean.getName());
            requestSearch(false);
            filterAdded = filterAdded || addValueToMap(bean.getBrandValue()) || addValueToMap(bean.getScrentValue());
        }
        if (filterAdded) {
            refreshFilteredSearch(false, true, false);
        }
    }

    public void requestFirstPage(boolean showLoading) {
        requestPage(showLoading, sortSelectedFlag);
    }

    /**
     * Reloads page 1 with the current coll. Sort segments are written first, and the coll string
     * is remembered so unchanged filters do not reload again.
     */
    public void requestPage(boolean showLoading, boolean activitySelected) {
        updateSortColl(sortId, sortOrder);
        if (showLoading) {
            showLoadingDialog();
        }
        firstPage = true;
        currentPage = 1;
        lastCollString = getCollString();
        presenter.loadProducts(getCollString(), getCurrentKeyword(), productId, 1, searchFilter, false, activitySelected);
    }

    @Override
    public Object getPageTrackParams() {
        return PageTrackHelper.getParams(this);
    }

    /**
     * Scrolls the app bar so the sort bar sits at the top, by offsetting it by the bar's y
     * position.
     */
    public void scrollAppBarToSort() {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset((int) -topSortLayout.getY());
        }
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    /**
     * Handles a page of products. A non-empty page adopts the server list style unless the intent
     * sets KEY_LIST_STYLE, replaces items on the first page or appends later, updates wish
     * prompts, and scrolls to the top on the first page or by 80 px on later ones; hasMorePages
     * becomes true. An empty first page shows the empty state and a later one a toast;
     * hasMorePages becomes false. A null list changes neither.
     */
    @Override
    public void onProductsLoaded(ProducListSearchEntity.ProductBean products) {
        List<ProducListSearchEntity.ProductBean.PorductListEntity> productItemsFromServer = products.getPorductList();
        refreshLayout.R();
        refreshLayout.B();
        dismissDialog();
        if (productItemsFromServer != null && productItemsFromServer.size() > 0) {
            if (products.getStyle() != productStyle && !getIntent().hasExtra(BaseSearchListActivity.KEY_LIST_STYLE)) {
                productStyle = products.getStyle();
                updateListLayoutType();
            }
            if (firstPage) {
                productItems.clear();
            }
            productItems.addAll(productItemsFromServer);
            updateWishPrompts(productItems);
            recommendSearchAdapter.setProducts(productItems);
            onGuessLikeUpdate(products.isGuessLike());
            if (firstPage) {
                productRecycler.smoothScrollToPosition(0);
            } else if (productRecycler.canScrollVertically(-1)) {
                productRecycler.smoothScrollBy(0, 80);
            }
            showEmptyState(false, false);
            refreshLayout.i0(false);
            hasMorePages = true;
        } else if (productItemsFromServer != null && productItemsFromServer.size() == 0) {
            if (firstPage) {
                showEmptyState(false, true);
                refreshLayout.i0(false);
            } else {
                ToastHelper.showToast(this, "搜索不到更多产品");
            }
            hasMorePages = false;
        }
        // The item decoration is added only once, however many pages load.
        if (productRecycler.getItemDecorationCount() == 0) {
            productRecycler.addItemDecoration(new ProductSearchItemDecoration());
        }
    }

    /**
     * Takes coll from the caller: index 0 must parse as an int and becomes the category. The list
     * itself is stored, not copied, and keyword mode is set.
     */
    public void applyCollAndKeyword(ArrayList<String> coll, String keyword, String productId) {
        if (coll.size() > 0) {
            selectedCateId = Integer.parseInt(coll.get(0));
        }
        this.collList = coll;
        this.keyword = keyword;
        this.productId = productId;
        refreshSearchTags();
        BaseSearchListActivity.searchMode = BaseSearchListActivity.MODE_KEYWORD;
    }

    /**
     * Back first closes the top panel and the filter drawer before leaving.
     */
    @Override
    public void onBackPressed() {
        hideTopFilterPanel();
        if (drawerLayout.isDrawerOpen(rightMenuLayout)) {
            drawerLayout.closeDrawer(rightMenuLayout, true);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Every click first closes the top panel.
     */
    @Override
    public void onClick(View view) {
        int vId = view.getId();
        hideTopFilterPanel();
        if (vId == R.id.layout_type) {
            // Posted to the list's message queue rather than run inside the click.
            productRecycler.post(this::refreshLayoutType);
            return;
        }
        if (vId == R.id.btn_up) {
            // From far down the list it jumps to position 10 first, so the smooth scroll to the
            // top stays short.
            if (((LinearLayoutManager) productRecycler.getLayoutManager()).findFirstVisibleItemPosition() > 10) {
                productRecycler.scrollToPosition(10);
            }
            productRecycler.smoothScrollToPosition(0);
            return;
        }
        // The search bar opens the search page with the current type and closes this screen.
        if (vId == R.id.llSearch) {
            Intent intent = new Intent(this, ProductSearchActivity.class);
            intent.putExtra(BaseSearchListActivity.KEY_SEARCH_TYPE, searchType);
            startActivity(intent);
            finish();
            return;
        }
        if (vId == R.id.layout_contrast) {
            // The contrast page opens only when the adapter reports ids.
            String lpIds = recommendSearchAdapter.getContrastIds();
            if (StringTools.isEmpty(lpIds)) {
                return;
            }
            new Router.Builder().setUrl("https://m.shop.example/secondHand/contrast?lpids=" + lpIds).setContext(context).go();
            return;
        }
        if (vId == R.id.back) {
            finish();
            return;
        }
        if (vId == R.id.btn_scan) {
            // No return follows; the later checks do not match the scan button.
            new PermissionRequester(this).request(PermissionRequester.CODE_CAMERA, this::startScan);
        }
        if (vId == R.id.ll_product_activity_filter) {
            // Requests with the activity flag flipped; sortSelectedFlag itself is only changed in
            // bindActivityFilter.
            searchWithFilters(true, true, false, !sortSelectedFlag);
            return;
        }
        if (vId == R.id.footprint_bt) {
            new Router.Builder().setUrl("member/history").setContext(context).go();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In type 3 the products are handed to the adapter again when the screen resumes.
        if ("3".equals(searchType)) {
            recommendSearchAdapter.setProducts(productItems);
        }
    }

    protected void setSortState(int sortId, int sortOrder) {
        this.sortId = sortId;
        this.sortOrder = sortOrder;
    }

    /**
     * Stores the sort id and forces a reload; sortOrder keeps its value, so callers set it first
     * when it changes.
     */
    @Override
    public void onSortChanged(int sort) {
        sortId = sort;
        refreshFilteredSearch(true, true, false);
    }

    /**
     * Creates a committed group per screening in server order, which fixes coll positions. When
     * not in keyword mode with a non-empty coll, or when the first screening segment is not 0,
     * coll may be padded and each segment i selects the values of screening i - 1 whose ids it
     * lists. Otherwise coll is replaced by the default. If no saved state exists yet, the restored
     * selections become it.
     */
    public void restoreFilters(ArrayList<ProducListSearchEntity.ScreeningBean> screeningList) {
        for (ProducListSearchEntity.ScreeningBean screening : screeningList) {
            getOrCreateSelectedMap(screening.getName());
        }
        if (BaseSearchListActivity.searchMode != BaseSearchListActivity.MODE_KEYWORD && collList.size() != 0
                || !isCollDefault(collList)) {
            if ((BaseSearchListActivity.searchMode == BaseSearchListActivity.MODE_COLL || !isCollDefault(collList))
                    && screeningList.size() > 0) {
                if (collList != null && collList.size() > 0) {
                    // Target size is screenings + 4, plus 1 when the first screening is not 品牌.
                    // Example: 3 screenings with 品牌 first give 7, and [5, 12, 0, 0, 0_0] gets two
                    // zeros at index 2, becoming [5, 12, 0, 0, 0, 0, 0_0].
                    int targetCount = screeningList.size() + 3 + 1 + (!screeningList.get(0).getName().equals("品牌") ? 1 : 0);
                    if (collList.size() < targetCount) {
                        ArrayList<String> collAddition = new ArrayList<>();
                        int supplement = targetCount - collList.size();
                        for (int k = 0; k < supplement; k++) {
                            collAddition.add("0");
                        }
                        collList.addAll(collList.size() > 3 ? collList.size() - 3 : collList.size(), collAddition);
                    }
                    // 按 coll 恢复已选筛选项
                    for (int i = 1; i <= screeningList.size() && i < collList.size(); i++) {
                        // Segment 3_5 selects ids 3 and 5; a segment without underscore is a
                        // single param.
                        String[] collParams;
                        if (collList.get(i).contains("_")) {
                            collParams = collList.get(i).split("_");
                        } else {
                            collParams = new String[]{collList.get(i)};
                        }
                        ProducListSearchEntity.ScreeningBean screening = screeningList.get(i - 1);
                        for (ProducListSearchEntity.ScreeningBean.ValueBean value : screening.getValue()) {
                            for (String param : collParams) {
                                if (param.equals("" + value.getId())) {
                                    getOrCreateSelectedMap(screening.getName()).put(value.getId(), value);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            ArrayList<String> defaultColl = buildDefaultColl(screeningList.size());
            collList.clear();
            collList.addAll(defaultColl);
        }
        if (savedScreeningMap.size() == 0) {
            copyScreeningMap(selectedScreeningMap, savedScreeningMap);
        }
        refreshSearchTags();
    }

    public void setProductStyle(int productStyle) {
        this.productStyle = productStyle;
    }

    /**
     * Bars, visibility and drawer lock are reset first, so a later successful load undoes a
     * failure state. The empty view turns off the list footer; with topAndFilterHide the bars are
     * hidden and the drawers locked closed.
     */
    protected void showEmptyState(boolean topAndFilterHide, boolean showEmpty) {
        topFilterParentLayout.setVisibility(View.VISIBLE);
        topSortLayout.setVisibility(View.VISIBLE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        if (showEmpty) {
            emptyFlagView.setFlagSrc(R.mipmap.img_empty);
            emptyFlagView.setDescription("没有搜索到相应商品");
            emptyFlagView.setFlagSize(SizeUtils.dp2px(140.0F), SizeUtils.dp2px(140.0F));
            emptyFlagView.setVisibility(View.VISIBLE);
            recommendSearchAdapter.setFooterEnabled(false);
            if (topAndFilterHide) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                topFilterParentLayout.setVisibility(View.GONE);
                topSortLayout.setVisibility(View.GONE);
            }
            // 显示品牌布局时，空白提示尽量居中
            if (brandsLayout.getVisibility() == View.VISIBLE) {
                emptyFlagView.setPadding(0, 0, 0, SizeUtils.dp2px(180.0F));
            }
        } else {
            emptyFlagView.setVisibility(View.GONE);
            recommendSearchAdapter.setFooterEnabled(true);
        }
    }

    /**
     * 使用搜索页返回的 coll 恢复筛选
     */
    public void applyCollFromServer(ArrayList<String> coll) {
        // Index 0 must parse as an int. lastCollParams starts as a default of the same size, e.g.
        // 7 segments give 3 screening zeros plus the fixed four.
        lastFilterIndex = selectedCateId = Integer.parseInt(coll.get(0));
        copyList(coll, lastCollList);
        lastCollParams = buildDefaultColl(coll.size() - 4);
        copyList(coll, savedCollList);
        this.collList = coll;
        BaseSearchListActivity.searchMode = BaseSearchListActivity.MODE_COLL;
        refreshSearchTags();
    }

    public void setPendingStyle(int pendingStyle) {
        this.pendingStyle = pendingStyle;
    }

    /**
     * Joins coll with dashes. With two to four segments, zeros are inserted after the category to
     * reach five: [12, 0, 0, 0_0] gives 12-0-0-0-0_0. An empty coll gives 0-0-0-0-0_0.
     */
    @Override
    public String getCollString() {
        StringBuilder collString = new StringBuilder();
        int cateSize = collList.size();
        int offset = 5 - cateSize;
        for (int i = 0; i < cateSize; i++) {
            collString.append(collList.get(i));
            if (i < cateSize - 1) {
                collString.append("-");
            }
            // 不足 5 段时在分类后补 0
            if (i == 0 && cateSize > 0 && cateSize < 5) {
                for (int j = 0; j < offset; j++) {
                    collString.append("0-");
                }
            }
        }
        if (collList.size() == 0) {
            collString.append("0-0-0-0-0_0");
        }
        return collString.toString();
    }

    /**
     * Applies a pending type change and returns whether the caller should force a reload. The sort
     * resets and the bar is rebuilt. Moving from 1 or 2 to 3 notifies the presenter and returns
     * false. Before 1↔2 or to-3 moves, category, coll and selections are saved; when the requested
     * type shares a group with the initial one they and the model selection are restored,
     * otherwise outside those moves everything is cleared.
     */
    protected boolean switchSearchTypeIfChanged() {
        boolean isSame = searchType.equals(searchFilter.getSearchType());
        boolean changed = false;
        if (!isSame) {
            changed = true;
            firstSortRender = true;
            sortSelectedFlag = false;
            if (isTypeThreeSearch()) {
                presenter.onSearchTypeSwitched(searchFilter.getSearchType(), selectedCateId);
                changed = false;
            }
            sortId = 0;
            sortOrder = 0;
            selectedValues.clear();
            if (isCrossSearchType() || isTypeThreeSearch()) {
                lastFilterIndex = selectedCateId;
                copyList(collList, savedCollList);
                copyScreeningMap(selectedScreeningMap, savedScreeningMap);
            }
            if (isSearchTypeSame()) {
                selectedCateId = lastFilterIndex;
                filterHelper.restoreFrom(searchFilter);
                copyList(savedCollList, collList);
                copyScreeningMap(savedScreeningMap, selectedScreeningMap);
            } else {
                if (!isCrossSearchType() && !isTypeThreeSearch()) {
                    selectedCateId = -1;
                    checkedCateName = "";
                    collList.clear();
                    selectedScreeningMap.clear();
                }
                // hspid is dropped unless the saved state was restored.
                searchFilter.setHspid(null);
            }
            searchType = searchFilter.getSearchType();
            recommendSearchAdapter.setSearchType(searchType);
            // Words that do not fit the new type are stripped from the keyword, e.g. switching to
            // type 1 removes 一手, 优品, 二手 and 良品.
            if (!"2".equals(searchType)) {
                keyword = keyword.replace("一手", "").replace("优品", "");
            }
            if (!"3".equals(searchType)) {
                keyword = keyword.replace("二手", "").replace("良品", "");
            }
            refreshSearchTags();
            filterHelper.setSelectedHspids(searchFilter.getHspid());
        }
        return changed;
    }

    public void showLoadingDialog() {
        if (dialog != null) {
            dialog.setCancelable(false);
            DialogSafety.INSTANCE.show(dialog);
        }
    }

    /**
     * Writes sort id and order into the two segments before the price. Example: six segments get
     * sortId at index 3 and sortOrder at index 4. Fewer than four segments are left alone.
     */
    @Override
    public void updateSortColl(int sortId, int sortOrder) {
        int size = collList.size();
        if (size < 4) {
            return;
        }
        int sortIndex = size - 3;
        collList.remove(sortIndex);
        collList.add(sortIndex, "" + sortId);
        size -= 2;
        collList.remove(size);
        collList.add(size, "" + sortOrder);
    }

    /**
     * Hiding slides the button down by backTopOffset plus its width and expands the app bar;
     * showing slides it up by backTopOffset. Visibility changes at once while the slide runs for
     * 200 ms.
     */
    public void animateBackTop(boolean show) {
        if (!show) {
            ViewCompat.animate(backTopButton).translationY((float) backTopOffset + backTopButton.getWidth()).setDuration(200L)
                    .setInterpolator(new DecelerateInterpolator(1.0F)).start();
            backTopButton.setVisibility(View.GONE);
            resetAppBarOffset();
        } else {
            ViewCompat.animate(backTopButton).translationY(-backTopOffset).setDuration(200L)
                    .setInterpolator(new DecelerateInterpolator(1.0F)).start();
            backTopButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failure with nothing loaded shows the empty state with bars hidden and drawers locked;
     * with data already shown the list stays.
     */
    @Override
    public void onProductsLoadFailed(boolean hasData) {
        dismissDialog();
        refreshLayout.R();
        if (!hasData) {
            showEmptyState(true, true);
        }
    }

    /**
     * Shows the activity filter from server info and stores its selected flag, which later product
     * requests send; when selected it is red with a check icon. Null or empty info hides it.
     */
    protected void bindActivityFilter(ProducListSearchEntity.ScreeningActivity info) {
        if (info != null && !info.isEmpty()) {
            activityFilterLayout.setVisibility(View.VISIBLE);
            activityFilterLeftText.setText(info.getFrontText());
            activityFilterRightText.setText(info.getBackText());
            ImageLoader.loadDrawable(info.getSelectedImg(), new ImageLoader.LoadCallback<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    activityFilterIcon.setImageDrawable(resource);
                }
            });
            sortSelectedFlag = info.isSelected();
            if (info.isSelected()) {
                activityFilterLayout.setBackgroundResource(R.drawable.bg_search_list_filter_checked);
                int color = getResources().getColor(R.color.es_red1);
                activityFilterLeftText.setTextColor(color);
                activityFilterRightText.setTextColor(color);
                activityFilterCheckedIcon.setVisibility(View.VISIBLE);
            } else {
                activityFilterLayout.setBackgroundResource(R.drawable.bg_search_list_filter_default);
                int color = getResources().getColor(R.color.dark);
                activityFilterLeftText.setTextColor(color);
                activityFilterRightText.setTextColor(color);
                activityFilterCheckedIcon.setVisibility(View.GONE);
            }
            return;
        }
        activityFilterLayout.setVisibility(View.GONE);
    }

    /**
     * Binds views and wires click handlers. recommendSearchAdapter is created with the type known
     * at this point; type switches update it later. Dark mode gives the floating buttons 0.8
     * alpha, the root view is padded by the status bar height, and initFilterMenu and
     * bindBrandsViews run last.
     */
    @Override
    public void findViewById() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.addView(LayoutInflater.from(this).inflate(R.layout.toolbar_product_search_list, toolbar, false));
        backIcon = toolbar.findViewById(R.id.back);
        searchFlipper = toolbar.findViewById(R.id.vf_search);
        scanIcon = toolbar.findViewById(R.id.btn_scan);
        scanIcon.setOnClickListener(this);
        searchBarLayout = toolbar.findViewById(R.id.llSearch);
        searchBarLayout.setBackground(RoundDrawable.Companion.create(SizeUtils.dp2px(100.0F),
                ContextCompat.getColor(this, R.color.c_bg_f7f8fa_day_night)));
        topSortLayout = findViewById(R.id.layout_top_sort);
        layoutTypeIcon = toolbar.findViewById(R.id.layout_type);
        coordinatorLayout = findViewById(R.id.coordinator_layout);
        productRecycler = findViewById(R.id.swipe_target);
        recommendSearchAdapter = new RecommendSearchAdapter(activityContext, searchType, this);
        refreshLayout = findViewById(R.id.swipe_load_layout);
        emptyFlagView = findViewById(R.id.empty_flag);
        sortDialogLayout = findViewById(R.id.sort_dialog);
        topFilterLayout = findViewById(R.id.top_filter);
        topFilterParentLayout = findViewById(R.id.top_filter_layout);
        topFilterDialogLayout = findViewById(R.id.top_filter_dialog);
        activityFilterLayout = findViewById(R.id.ll_product_activity_filter);
        activityFilterLeftText = findViewById(R.id.tv_product_activity_filter_left);
        activityFilterIcon = findViewById(R.id.iv_product_activity_filter);
        activityFilterCheckedIcon = findViewById(R.id.iv_product_activity_filter_checked);
        activityFilterRightText = findViewById(R.id.tv_product_activity_filter_right);
        analyzerText = findViewById(R.id.tv_analyzer);
        drawerLayout = findViewById(R.id.drawerlayout);
        backTopButton = findViewById(R.id.btn_up);
        footprintButton = findViewById(R.id.footprint_bt);
        footprintButton.setOnClickListener(this);
        contrastLayout = findViewById(R.id.layout_contrast);
        contrastCountText = findViewById(R.id.tv_contrast_count);
        float alpha;
        if (DarkModeUtils.isDarkMode(context)) {
            alpha = 0.8F;
        } else {
            alpha = 1.0F;
        }
        backTopButton.setAlpha(alpha);
        footprintButton.setAlpha(alpha);
        contrastLayout.setAlpha(alpha);
        advertisementLayout = findViewById(R.id.ll_advertisements);
        advertisementRecycler = findViewById(R.id.rv_advertisements);
        imageScreenRecycler = findViewById(R.id.rv_imageScreen);
        secondDiscountLayout = findViewById(R.id.cl_secondDiscount);
        DarkModeUtils.setDarkModeAlpha(secondDiscountLayout.findViewById(R.id.bgPreferredRecommend));
        secondDiscountRecycler = findViewById(R.id.rv_secondDiscount);
        findViewById(R.id.root_view).setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        advertisementRecycler.setLayoutManager(manager);
        advertisementAdapter = new ProductSearchAdvertisementAdapter(context);
        advertisementRecycler.setAdapter(advertisementAdapter);
        imageScreenAdapter = new ProductSearchImageScreenAdapter();
        imageScreenRecycler.setAdapter(imageScreenAdapter);
        activityFilterLayout.setOnClickListener(this);
        backTopButton.setOnClickListener(this);
        contrastLayout.setOnClickListener(this);
        topSortLayout.setVisibility(View.VISIBLE);
        initFilterMenu();
        bindBrandsViews();
    }

    /**
     * Called with the guess-like flag of every non-empty product page.
     */
    protected abstract void onGuessLikeUpdate(boolean guessLike);

    /**
     * Fixed button width used in search type 2, when the top list has exactly two entries, and for
     * type entries when the bar has exactly two children.
     */
    public abstract int getTopFilterWidth();

    /**
     * 选中排序下拉项后收起菜单
     */
    private class SortItemSelectedListener implements Animation.AnimationListener {
        private final LinearLayout sortMenuItemContent;

        SortItemSelectedListener(LinearLayout sortMenuItemContent) {
            this.sortMenuItemContent = sortMenuItemContent;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hides the dialog; the arrow was already reset when the entry was picked.
            sortMenuItemContent.clearAnimation();
            sortDialogLayout.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * 点击排序菜单空白处收起菜单
     */
    private class SortMenuDismissListener implements Animation.AnimationListener {
        private final LinearLayout formPanelLayout;
        private final ImageView formPanelArrow;

        SortMenuDismissListener(LinearLayout formPanelLayout, ImageView formPanelArrow) {
            this.formPanelLayout = formPanelLayout;
            this.formPanelArrow = formPanelArrow;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Also turns the arrow back, since the menu closed without a pick.
            formPanelLayout.clearAnimation();
            sortDialogLayout.setVisibility(View.GONE);
            formPanelArrow.setRotation(0.0F);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Drawer list of screening groups, each with its own value grid. Grids write straight into the
     * committed groups, unlike the top panel drafts.
     */
    private class FilterAdapter extends RecyclerViewAdapterCommon<ProducListSearchEntity.ScreeningBean> {
        /**
         * Positions the user expanded; kept across rebinds so scrolling does not collapse them.
         */
        SparseBooleanArray expandedPositions;

        /**
         * Expanding shows every value; collapsing returns to the default count. Example: 20 values
         * collapse to 6, 10 to 3, and 3 stay 3.
         */
        private void toggleExpand(ImageView imageView, TextView textView, CategoryDetailAdapter adapter,
                ProducListSearchEntity.ScreeningBean screeningBean, int position, int itemCount, View view) {
            imageView.setSelected(!imageView.isSelected());
            if (imageView.isSelected()) {
                textView.setText("收起");
                adapter.setShowCount(screeningBean.getValue().size());
                imageView.setImageResource(R.mipmap.icon_arrow_up_gray);
                expandedPositions.put(position, true);
            } else {
                textView.setText("全部");
                if (itemCount > 15) {
                    adapter.setShowCount(6);
                } else if (itemCount > 3) {
                    adapter.setShowCount(3);
                } else {
                    adapter.setShowCount(itemCount);
                }
                expandedPositions.delete(position);
                imageView.setImageResource(R.mipmap.icon_arrow_down_gray);
            }
        }

        @Override
        protected void initLayout() {
            setLayoutId(R.layout.item_product_filter_list);
            expandedPositions = new SparseBooleanArray();
        }

        /**
         * Groups without values collapse to zero height. Each bind makes a new grid adapter bound
         * to the committed group, so a tap applies at once and is searched when the drawer closes.
         */
        @Override
        protected void bindView(RecyclerViewHolderCommon holder, ProducListSearchEntity.ScreeningBean screeningBean, int position) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (screeningBean.getValue() != null && !screeningBean.getValue().isEmpty()) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.itemView.setLayoutParams(layoutParams);
                holder.itemView.setVisibility(View.VISIBLE);
                RecyclerView categoryDetailView = (RecyclerView) holder.findView(R.id.category_detail);
                categoryDetailView.setLayoutManager(new GridLayoutManager(activityContext, 3, RecyclerView.VERTICAL, false));
                CategoryDetailAdapter adapter = new CategoryDetailAdapter(true);
                HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> selectedMap =
                        getOrCreateSelectedMap(screeningBean.getName());
                adapter.setSelectionMap(screeningBean.getName(), selectedMap);
                adapter.setRootCateName(screeningBean.getName());
                int itemCount = screeningBean.getValue().size();
                // 折叠时最多显示 6 个
                if (expandedPositions.get(position)) {
                    adapter.setShowCount(itemCount);
                } else if (itemCount > 15) {
                    adapter.setShowCount(6);
                } else if (itemCount > 3) {
                    adapter.setShowCount(3);
                } else {
                    adapter.setShowCount(itemCount);
                }
                // Groups named 价格 hide their row and get no values.
                if (!screeningBean.getName().equals("价格")) {
                    adapter.setData(screeningBean.getValue());
                    holder.getConvertView().setVisibility(View.VISIBLE);
                } else {
                    holder.getConvertView().setVisibility(View.GONE);
                }
                categoryDetailView.setAdapter(adapter);
                ((TextView) holder.findView(R.id.category)).setText(screeningBean.getName());
                View all = holder.findView(R.id.all);
                TextView allText = (TextView) holder.findView(R.id.tv_folder);
                ImageView allFlag = (ImageView) holder.findView(R.id.all_flag);
                // The 全部 toggle is invisible with fewer than four values, since those always show
                // in full.
                if (screeningBean.getValue().size() < 4) {
                    all.setVisibility(View.INVISIBLE);
                } else {
                    all.setVisibility(View.VISIBLE);
                }
                if (expandedPositions.get(position)) {
                    allText.setText("收起");
                    allFlag.setSelected(true);
                    allFlag.setImageResource(R.mipmap.icon_arrow_up_gray);
                } else {
                    allText.setText("全部");
                    allFlag.setSelected(false);
                    allFlag.setImageResource(R.mipmap.icon_arrow_down_gray);
                }
                all.setOnClickListener(view -> toggleExpand(allFlag, allText, adapter, screeningBean, position, itemCount, view));
                return;
            }
            layoutParams.height = 0;
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setVisibility(View.GONE);
        }

        void clearExpanded() {
            expandedPositions.clear();
        }
    }

    /**
     * Value grid used in the drawer with the outlined style and in the top bar's type list with
     * the filled style; it edits the map given in setSelectionMap.
     */
    private class CategoryDetailAdapter
            extends RecyclerViewAdapterCommon<ProducListSearchEntity.ScreeningBean.ValueBean> {
        private String filterName;
        private HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> selectedMap;
        private RecyclerView.LayoutManager layoutManager;
        private View.OnClickListener itemClickListener;
        private boolean singleSelect = false;
        /**
         * Last bound or tapped selected position, used in single-select mode to drop the previous
         * choice.
         */
        int lastSelectedIndex = -1;
        private boolean outlinedStyle;

        public CategoryDetailAdapter(boolean outlinedStyle) {
            this.outlinedStyle = outlinedStyle;
        }

        /**
         * Taps on a selected item are ignored in single-select, so a type cannot be deselected.
         * Selecting may first pick a recommended category; for the root group it sets the
         * requested type, applied later by switchSearchTypeIfChanged. The tap position is stored
         * on the value for label ordering, then the click listener runs. Deselecting only removes
         * and restyles.
         */
        private void onItemToggle(TextView categoryName, ProducListSearchEntity.ScreeningBean.ValueBean item, int position, View view) {
            if (singleSelect && categoryName.isSelected()) {
                return;
            }
            if (!categoryName.isSelected()) {
                onParentSelected(filterName);
                if (singleSelect) {
                    if (lastSelectedIndex >= 0 && lastSelectedIndex < getDataList().size()) {
                        selectedMap.remove(getDataList().get(lastSelectedIndex).getId());
                        notifyItemChanged(lastSelectedIndex);
                    }
                }
                if (filterName.equals(rootCateName)) {
                    searchFilter.setSearchType(item.getId());
                }
                selectedMap.put(item.getId(), item);
                item.setPosationToList(position);
                categoryName.setBackgroundResource(outlinedStyle ? R.drawable.cornerbg_filter_item_selected
                        : R.drawable.cornerbg_redtest);
                categoryName.setTextColor(getResources().getColor(R.color.es_red1));
                categoryName.setSelected(true);
                if (itemClickListener != null) {
                    itemClickListener.onClick(categoryName);
                }
            } else {
                selectedMap.remove(item.getId());
                categoryName.setBackgroundResource(outlinedStyle ? R.drawable.cornerbg_filter_item_unselected
                        : R.drawable.cornerbg_gray2);
                categoryName.setTextColor(getResources().getColor(R.color.font_dark));
                categoryName.setSelected(false);
            }
            lastSelectedIndex = position;
        }

        @Override
        protected void initLayout() {
            setLayoutId(R.layout.item_product_filter_grid);
        }

        @Override
        protected void bindView(RecyclerViewHolderCommon holder, ProducListSearchEntity.ScreeningBean.ValueBean item, int position) {
            TextView categoryName = (TextView) holder.findView(R.id.category_detail_name);
            categoryName.setGravity(Gravity.CENTER);
            // Only the top bar's list passes a layout manager, so this horizontal branch applies
            // there. With exactly two children in the bar, items take getTopFilterWidth; otherwise
            // they wrap with 15 dp side padding. Grid items fill their cell.
            if (layoutManager instanceof LinearLayoutManager) {
                ((RecyclerView.LayoutParams) categoryName.getLayoutParams()).setMarginStart(SizeUtils.dp2px(10.0F));
                if (topFilterLayout.getChildCount() == 2) {
                    categoryName.getLayoutParams().width = getTopFilterWidth();
                } else {
                    categoryName.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    int padding = SizeUtils.dp2px(15.0F);
                    if (outlinedStyle) {
                        categoryName.setTextSize(12.0F);
                        categoryName.setPadding(padding, SizeUtils.dp2px(7.0F), padding, SizeUtils.dp2px(7.0F));
                    } else {
                        categoryName.setTextSize(10.0F);
                        categoryName.setPadding(padding, SizeUtils.dp2px(4.0F), padding, SizeUtils.dp2px(4.0F));
                    }
                }
            } else {
                if (outlinedStyle) {
                    categoryName.setTextSize(12.0F);
                    categoryName.setPadding(0, SizeUtils.dp2px(7.0F), 0, SizeUtils.dp2px(7.0F));
                } else {
                    categoryName.setTextSize(10.0F);
                    categoryName.setPadding(0, SizeUtils.dp2px(4.0F), 0, SizeUtils.dp2px(4.0F));
                }
                categoryName.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            categoryName.setText(item.getName());
            if (selectedMap != null && selectedMap.containsKey(item.getId())) {
                categoryName.setSelected(true);
                categoryName.setBackgroundResource(outlinedStyle ? R.drawable.cornerbg_filter_item_selected
                        : R.drawable.cornerbg_redtest);
                categoryName.setTextColor(getResources().getColor(R.color.es_red1));
                if (position == 0) {
                    categoryName.setSelected(true);
                }
                // Remembers the selected position for single-select removal.
                lastSelectedIndex = position;
            } else {
                categoryName.setSelected(false);
                categoryName.setBackgroundResource(outlinedStyle ? R.drawable.cornerbg_filter_item_unselected
                        : R.drawable.cornerbg_gray2);
                categoryName.setTextColor(getResources().getColor(R.color.font_dark));
            }
        }

        @Override
        protected void bindListener(RecyclerViewHolderCommon holder, ProducListSearchEntity.ScreeningBean.ValueBean item, int position) {
            TextView categoryName = (TextView) holder.findView(R.id.category_detail_name);
            categoryName.setOnClickListener(view -> onItemToggle(categoryName, item, position, view));
        }

        void setRootCateName(String name) {
        }

        public void setItemClickListener(View.OnClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public void setSingleSelect(boolean singleSelect) {
            this.singleSelect = singleSelect;
        }

        void setSelectionMap(String filterName, HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> selectedMap) {
            this.filterName = filterName;
            this.selectedMap = selectedMap;
        }
    }

    /**
     * Value list in the top panel; it edits a draft group from unfoldScreeningMap.
     */
    private class TopFilterDialogListAdapter
            extends RecyclerViewAdapterCommon<ProducListSearchEntity.ScreeningBean.ValueBean> {
        HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> selectedMap;
        String filterName;
        boolean singleSelect = false;
        int lastSelectedIndex = -1;

        /**
         * Toggles a value in the draft. Selecting first picks the first recommended category when
         * none is chosen and the group is not 品牌; single-select drops the previous draft value.
         * Labels are redrawn from drafts without the user reset, so the open button keeps its
         * unfolded style.
         */
        private void onItemToggle(RecyclerViewHolderCommon holder, ProducListSearchEntity.ScreeningBean.ValueBean item,
                int position, View view) {
            TextView name = (TextView) holder.findView(R.id.name);
            int checkFlagId = R.id.check_flag;
            ImageView checkFlag = (ImageView) holder.findView(checkFlagId);
            if (singleSelect && checkFlag.isSelected()) {
                return;
            }
            if (checkFlag.isSelected()) {
                name.setTextColor(getResources().getColor(R.color.es_b));
                checkFlag.setSelected(false);
                selectedMap.remove(item.getId());
                holder.findView(checkFlagId).setVisibility(View.INVISIBLE);
            } else {
                if (selectedCateId == -1 && recommendCateList != null && recommendCateList.size() > 0
                        && !filterName.equals("品牌")) {
                    setSelectedCate(recommendCateList.get(0).getId(), recommendCateList.get(0).getName());
                    requestSearch(false);
                }
                if (singleSelect) {
                    if (lastSelectedIndex >= 0 && lastSelectedIndex < getDataList().size()) {
                        selectedMap.remove(getDataList().get(lastSelectedIndex).getId());
                        notifyItemChanged(lastSelectedIndex);
                    }
                }
                selectedMap.put(item.getId(), item);
                name.setTextColor(getResources().getColor(R.color.es_red1));
                checkFlag.setSelected(true);
                item.setPosationToList(position);
                holder.findView(checkFlagId).setVisibility(View.VISIBLE);
            }
            lastSelectedIndex = position;
            refreshTopFilterState(false, true);
        }

        @Override
        protected void initLayout() {
            setLayoutId(R.layout.item_product_search_top_list);
        }

        @Override
        protected void bindView(RecyclerViewHolderCommon holder, ProducListSearchEntity.ScreeningBean.ValueBean item, int position) {
            TextView name = (TextView) holder.findView(R.id.name);
            ImageView checkFlag = (ImageView) holder.findView(R.id.check_flag);
            name.setText(item.getName());
            if (selectedMap.containsKey(item.getId())) {
                ProducListSearchEntity.ScreeningBean.ValueBean chosenValue = selectedMap.get(item.getId());
                name.setTextColor(getResources().getColor(R.color.es_red1));
                // The stored value's name is synced with the list item's name.
                chosenValue.setName(item.getName());
                checkFlag.setSelected(true);
                checkFlag.setVisibility(View.VISIBLE);
                lastSelectedIndex = position;
            } else {
                name.setTextColor(getResources().getColor(R.color.es_b));
                checkFlag.setSelected(false);
                checkFlag.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        protected void bindListener(RecyclerViewHolderCommon holder, ProducListSearchEntity.ScreeningBean.ValueBean item, int position) {
            holder.getConvertView().setOnClickListener(view -> onItemToggle(holder, item, position, view));
        }

        /**
         * Empties the draft group and redraws the list.
         */
        public void clearSelection() {
            selectedMap.clear();
            notifyDataSetChanged();
        }

        void setRootAndMap(String filterName, HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> selectedMap) {
            this.filterName = filterName;
            this.selectedMap = selectedMap;
        }

        public void setSingleSelect(boolean singleSelect) {
            this.singleSelect = singleSelect;
        }
    }
}
