/*
 * Wraps a list of GoodsType category entries, each with a name, id, letter, logo, an ids String
 * and five level fields. The holder only stores the list; no method builds or checks the hierarchy
 * that the level fields describe.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsCategory {
    private List<GoodsType> list;

    public List<GoodsType> getList() {
        return list;
    }

    public void setList(List<GoodsType> list) {
        this.list = list;
    }

    /**
     * Serializable with no serialVersionUID, so changing its fields changes its serialized form.
     */
    public static class GoodsType implements Serializable {
        /**
         * levelOne to levelFour are ints but levelFive is a String, while GoodsDetailInfo keeps
         * levelFive as an int, so copying it between them needs a conversion.
         */
        private int levelOne;
        /**
         * ids is one String, not a list; any splitting into separate ids happens outside this
         * class.
         */
        private String ids;
        private String name;
        /**
         * id is long while the level fields are ints.
         */
        private long id;
        private int levelFour;
        private int levelTwo;
        private int levelThree;
        private String levelFive;
        private String letter;
        private String logo;

        public int getLevelOne() {
            return levelOne;
        }

        public void setLevelOne(int levelOne) {
            this.levelOne = levelOne;
        }

        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getLevelFour() {
            return levelFour;
        }

        public void setLevelFour(int levelFour) {
            this.levelFour = levelFour;
        }

        public int getLevelTwo() {
            return levelTwo;
        }

        public void setLevelTwo(int levelTwo) {
            this.levelTwo = levelTwo;
        }

        public int getLevelThree() {
            return levelThree;
        }

        public void setLevelThree(int levelThree) {
            this.levelThree = levelThree;
        }

        public String getLevelFive() {
            return levelFive;
        }

        public void setLevelFive(String levelFive) {
            this.levelFive = levelFive;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
