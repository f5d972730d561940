/*
 * Holds the category tab list and preload settings for the CPS widget. The category list is a
 * single static list shared by every instance and starts with all eleven categories. setCategories
 * rewrites that shared list and sets a flag on the calling instance only. isCategoriesChanged
 * reports that flag.
 */
package com.bytedance.sdk.dp;

import java.util.ArrayList;
import java.util.List;

public class DPWidgetCpsParams {

    /**
     * Static and mutable, so a change made through any instance, or directly, is seen everywhere.
     * The order of insertion is the tab order held in the list.
     */
    public static final List<Category> sCategories = new ArrayList<Category>() {
        {
            add(Category.SELECTED);
            add(Category.NV_ZHUANG);
            add(Category.MEIRONG_HUFU);
            add(Category.LINGSHI_TECHAN);
            add(Category.XI_HU);
            add(Category.GEREN_HULI);
            add(Category.COFFEE_CHONGYIN);
            add(Category.TONG_ZHUANG);
            add(Category.CAI_ZHUANG);
            add(Category.NEIYI_KUWA);
            add(Category.SHI_PIN);
        }
    };

    public int mOffscreenPageLimit;
    private boolean mCategoriesChanged;

    private DPWidgetCpsParams() {
    }

    public static DPWidgetCpsParams obtain() {
        return new DPWidgetCpsParams();
    }

    /**
     * Each category pairs a display label (the public field name) with a numeric id. The name
     * field is separate from the enum's name() method: for example, SELECTED.name is the label
     * "精选", while SELECTED.name() is "SELECTED".
     */
    public enum Category {

        SELECTED("精选", 0),
        NV_ZHUANG("女装", 20005),
        MEIRONG_HUFU("美容护肤", 20085),
        LINGSHI_TECHAN("零食特产", 20018),
        XI_HU("洗护", 20115),
        GEREN_HULI("个人护理", 20056),
        COFFEE_CHONGYIN("咖啡冲饮", 20017),
        TONG_ZHUANG("童装", 20032),
        CAI_ZHUANG("彩妆", 20029),
        NEIYI_KUWA("内衣裤袜", 20062),
        SHI_PIN("食品", 20104);

        public String name;
        public int id;

        Category(String name, int id) {
            this.name = name;
            this.id = id;
        }
    }

    public DPWidgetCpsParams setCategories(List<Category> categories) {
        // Clears the shared list and puts SELECTED first, then appends the caller's list in order.
        // If the caller's list also has SELECTED, it appears twice. A null list throws at addAll
        // after the clear, which leaves only SELECTED.
        sCategories.clear();
        sCategories.add(Category.SELECTED);
        sCategories.addAll(categories);
        // Set only on this instance, and never cleared afterward.
        mCategoriesChanged = true;
        return this;
    }

    /**
     * True only after setCategories has run on this instance.
     */
    public boolean isCategoriesChanged() {
        return mCategoriesChanged;
    }

    /**
     * 设置预加载页面数量
     */
    public DPWidgetCpsParams offscreenPageLimit(int limit) {
        mOffscreenPageLimit = limit;
        return this;
    }

    @Override
    public String toString() {
        // Prints neither the category list nor the categories themselves.
        return "DPWidgetCpsParams{"
                + "mOffscreenPageLimit=" + mOffscreenPageLimit
                + ", mCategoriesChanged=" + mCategoriesChanged
                + '}';
    }
}
