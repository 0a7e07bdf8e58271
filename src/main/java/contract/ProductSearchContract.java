package contract;

import com.ch999.product.data.ProSearchFilterBean;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductImageMarkBean;
import com.ch999.product.data.SpaciaPriceEntity;

import java.util.ArrayList;
import java.util.List;

/** The product search list: what its screen shows and what its presenter loads. */
public interface ProductSearchContract {
  interface View {
    void onSearchResultLoaded(ProducListSearchEntity entity);

    void onScreeningLoaded(ArrayList<ProducListSearchEntity.SearchTypes> searchTypes,
        ArrayList<ProducListSearchEntity.ScreeningBean> list,
        ArrayList<ProducListSearchEntity.ModelListBean> modelList);

    void onProductsLoaded(ProducListSearchEntity.ProductBean products);

    void onProductsLoadFailed(boolean hasData);

    void onImageMarksLoaded(ArrayList<ProductImageMarkBean> imageMarkList, boolean isSecondDiscount);

    void onSecondDiscountGoodsLoaded(List<ProducListSearchEntity.SecondDiscountGoodBean> list);

    void onSpecialPricesLoaded(ArrayList<SpaciaPriceEntity> prices);

    void onProductStatusLoaded(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> products);

    void onAdvertisementsLoaded(List<ProducListSearchEntity.AdvertisementsBean> list);

    void onImageScreensLoaded(List<ProducListSearchEntity.ImageScreenBean> list);
  }

  interface Presenter {
    /**
     * Loads a page of products. withScreening also reloads the filter groups (a new search);
     * activitySelected narrows to the products of the promotion filter.
     */
    void loadProducts(String coll, String keyword, String productId, int page, ProSearchFilterBean filter,
        boolean withScreening, boolean activitySelected);

    /** Loads the picture marks of the products (or second-discount goods) with these ids. */
    void loadImageMarks(String ids, boolean isSecondDiscount);

    /** Loads the first page of the search type newSearchType, in the category selectedCateId. */
    void onSearchTypeSwitched(String newSearchType, int selectedCateId);
  }
}
