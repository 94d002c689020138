package com.sydarex.gaminglogomaker.logoesportsmaker;

/**
 * One catalogue row: an asset path, its premium flag, and the category and type it belongs to.
 */
public class AssetsContent {

    private final String path;
    private final boolean isPremium;
    /**
     * Category and type are set after construction by whoever builds the row, and stay null until
     * then.
     */
    private String category;
    private String type;

    public AssetsContent(String path, boolean isPremium) {
        this.path = path;
        this.isPremium = isPremium;
    }

    public String getPath() {
        return path;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
