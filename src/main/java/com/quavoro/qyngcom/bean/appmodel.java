package com.quavoro.qyngcom.bean;

/**
 * One tile of the home page grids (AppFragment_proview, AppFragment_pubview): its title, which is
 * also the key the grid's click handler dispatches on, and its icon.
 */
public class appmodel {

    /**
     * Tile title, e.g. "审批".
     */
    private String titel;

    /**
     * Drawable resource id of the tile icon.
     */
    private int id;

    public String getTitel() {
        return titel;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
