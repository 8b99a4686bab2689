/*
 * Pairs a tag title with whether it is selected; the constructor sets both fields.
 */
package com.belsaren.bang.model;

/**
 * 个性化标签（用来编辑和已有） 信息 的东东
 */

public class EditableTagInfo {
    public String title;
    public boolean isSelected;

    public EditableTagInfo(String title, boolean isSelected) {
        this.title = title;
        this.isSelected = isSelected;
    }
}
