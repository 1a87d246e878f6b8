package app.ui;

/**
 * An entry of a selectable list in the player menus (speed, seek step, episode line): its
 * position, name, selection and VIP label.
 */
public interface SelectableItem {
    boolean isSelected();

    int getItemPosition();

    String getItemName();

    String getVipLabel();

    boolean isVip();
}
