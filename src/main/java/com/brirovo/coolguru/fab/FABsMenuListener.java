/*
 * Callback base for a FABsMenu: collapse and expand do nothing, while a click toggles the menu.
 */
package com.brirovo.coolguru.fab;

public abstract class FABsMenuListener {

    public void onMenuCollapsed(FABsMenu fabsMenu){

    }
    public void onMenuExpanded(FABsMenu fabsMenu){

    }

    public void onMenuClicked(FABsMenu fabMenu){
        fabMenu.toggle();
    }

}
