package com.zalvato.oklmradio.models.abst;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class includes for all kind of {@link java.io.Serializable} models that will be used in the app.
 * It contains a position parameter to handle different models hierarchically.
 */
public abstract class AModel implements Serializable {

    @SerializedName("position")
    @Expose
    private int position;

    /**
     * Get the (hierarchical) position of this model
     * @return Position
     */
    public int getPosition() {
        return position;
    }

    /**
     * Initialization hook to be implemented by subclasses
     */
    public abstract void init();

    /**
     * Set/update the (hierarchical) position of this model
     * @param position New position
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
