package com.dratenia.yunke.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dratenia.yunke.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An input bar with an edit text and buttons that each open a menu panel (emoji, more...) below
 * it in place of the soft keyboard. The subclass names the layout, which holds et_content and a
 * FrameLayout menu_container for the panels.
 */
public abstract class MenuEditLayout extends LinearLayout {

    protected EditText etContent;
    private FrameLayout menuContainer;
    /**
     * Menu panels by the id of the button that opens them.
     */
    private final Map<Integer, View> menus = new LinkedHashMap<>();
    private int shownMenuId = View.NO_ID;
    protected MenuEditLayoutInterface menuEditLayoutInterface;

    public MenuEditLayout(Context context) {
        this(context, null);
    }

    public MenuEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, layoutId(), this);
        etContent = findViewById(R.id.et_content);
        menuContainer = findViewById(R.id.menu_container);
        // A tap in the edit text brings the keyboard back in place of an open menu.
        etContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isMenuShow()) {
                    hideMenu();
                    if (menuEditLayoutInterface != null) {
                        menuEditLayoutInterface.showImm();
                    }
                }
                return false;
            }
        });
    }

    /**
     * The layout merged into this bar.
     */
    protected abstract int layoutId();

    public void setMenuEditLayoutInterface(MenuEditLayoutInterface menuEditLayoutInterface) {
        this.menuEditLayoutInterface = menuEditLayoutInterface;
    }

    public void addTextWatcherListener(TextWatcher watcher) {
        etContent.addTextChangedListener(watcher);
    }

    /**
     * The typed text; the send button empties the field.
     */
    public String getContent() {
        String text = etContent.getText()
                .toString();
        etContent.setText(null);
        return text;
    }

    /**
     * The button buttonId of this bar toggles the panel menu: open, it hides the keyboard; closed
     * again, the keyboard comes back.
     */
    public void addMenu(final int buttonId, View menu) {
        if (menu.getParent() != null) {
            ((ViewGroup) menu.getParent()).removeView(menu);
        }
        menu.setVisibility(GONE);
        menuContainer.addView(menu);
        menus.put(buttonId, menu);
        findViewById(buttonId).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shownMenuId == buttonId) {
                    hideMenu();
                    etContent.requestFocus();
                    if (menuEditLayoutInterface != null) {
                        menuEditLayoutInterface.showImm();
                    }
                } else {
                    showMenu(buttonId);
                }
            }
        });
    }

    protected void showMenu(int buttonId) {
        onMenuShow();
        if (menuEditLayoutInterface != null) {
            menuEditLayoutInterface.hideImm();
        }
        for (Map.Entry<Integer, View> entry : menus.entrySet()) {
            boolean shown = entry.getKey() == buttonId;
            entry.getValue()
                    .setVisibility(shown ? VISIBLE : GONE);
            setButtonChecked(entry.getKey(), shown);
        }
        menuContainer.setVisibility(VISIBLE);
        shownMenuId = buttonId;
    }

    /**
     * Called before a menu opens, for subclasses that must leave another input mode.
     */
    protected void onMenuShow() {}

    public boolean isMenuShow() {
        return shownMenuId != View.NO_ID;
    }

    public void hideMenu() {
        for (Integer id : menus.keySet()) {
            setButtonChecked(id, false);
        }
        menuContainer.setVisibility(GONE);
        shownMenuId = View.NO_ID;
    }

    protected void setButtonChecked(int buttonId, boolean checked) {
        View button = findViewById(buttonId);
        if (button instanceof ImageButton && menuEditLayoutInterface != null) {
            menuEditLayoutInterface.onImageButtonChecked((ImageButton) button, checked);
        }
    }

    /**
     * The keyboard came up: it takes the place of any open menu.
     */
    public void onImmShow() {
        if (isMenuShow()) {
            hideMenu();
        }
    }

    public void onImmHide() {}

    public interface MenuEditLayoutInterface {
        /**
         * A menu button turned on or off; the screen sets its icon.
         */
        void onImageButtonChecked(ImageButton imageButton, boolean isChecked);

        void hideImm();

        void showImm();

        boolean isImmShow();
    }
}
