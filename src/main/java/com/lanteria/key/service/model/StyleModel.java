/*
 * Plain holder for a reply style: an id, a display name and a showAnim flag.
 */
package com.lanteria.key.service.model;

/**
 * 回复风格
 */
public class StyleModel {
    public int id;
    public String name;
    public boolean showAnim;
}
