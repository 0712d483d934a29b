/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.poi.PoiFilter: how nearby-search answers are sorted. */
package com.baidu.mapapi.search.poi;

public final class PoiFilter {
    public interface SortName {
        enum LifeSortName implements SortName { DEFAULT, PRICE, LIFE_OVERALL_RATING, LIFE_COMMENT_RATING, DISTANCE }
    }

    final SortName sortName;
    final int sortRule;

    PoiFilter(SortName sortName, int sortRule) {
        this.sortName = sortName;
        this.sortRule = sortRule;
    }

    public static final class Builder {
        private SortName sortName;
        private int sortRule;

        public Builder sortName(SortName sortName) {
            this.sortName = sortName;
            return this;
        }

        /** 1 ascending, 0 descending. */
        public Builder sortRule(int sortRule) {
            this.sortRule = sortRule;
            return this;
        }

        public PoiFilter build() {
            return new PoiFilter(sortName, sortRule);
        }
    }
}
