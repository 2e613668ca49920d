package com.zalvato.oklmradio.adapters;

/**
 * Wraps a model object so every adapter item exposes its content the same way.
 */
public interface IItem<T> {
    /**
     * @return the content (model) object of this item
     */
    T getContent();

    /**
     * @param content the content object to set
     */
    void setContent(T content);
}
