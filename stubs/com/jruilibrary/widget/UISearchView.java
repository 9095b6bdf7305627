// Stands in for the library's search box: a text field and a search button.
package com.jruilibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UISearchView extends LinearLayout {

    public interface SearchViewListener {
        void searchViewCallText(String text);
    }

    public EditText editText;
    private SearchViewListener listener;

    public UISearchView(Context context) {
        super(context);
        init(context);
    }

    public UISearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button button = new Button(context);
        button.setText("搜索");
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void search() {
        if (listener != null) listener.searchViewCallText(getContent());
    }

    public String getContent() {
        return editText.getText().toString().trim();
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }
}
