/*
 * Gson builds a two-level tree: the category array becomes Category objects, and each one's
 * subcategory array becomes Subcategory objects. No field is annotated, so keys such as
 * subcategory_id must equal the field names exactly.
 */
package com.solmelin.webservices.pojo.output;

import java.util.List;

/**
 * Reply of getAllCategory.
 */
public class AllCategoriesResult {

    /**
     * Null when the reply has no category key.
     */
    private List<Category> category;

    public List<Category> getCategory() {
        return category;
    }

    /**
     * One category with its subcategories.
     */
    public static class Category {

        private String name;
        private String image;
        private List<Subcategory> subcategory;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public List<Subcategory> getSubcategory() {
            return subcategory;
        }
    }

    /**
     * One subcategory; its id selects getProductList.
     */
    public static class Subcategory {

        private String subcategory_id;
        private String name;

        public String getSubcategory_id() {
            return subcategory_id;
        }

        public String getName() {
            return name;
        }
    }
}
