package com.caldara.android.model.beans;

/**
 * One image page: the picture's URL, the id of the item it shows, and whether the item's heart is
 * checked (it is in the basket).
 */
public class ItemPager {
    private String url;
    private int id;
    private boolean checked;

    public ItemPager(String url, int id) {
        this.url = url;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
