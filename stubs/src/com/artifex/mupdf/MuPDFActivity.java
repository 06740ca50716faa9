// Stand-in for the MuPDF viewer MuPDFActivity: shows the document's "title" and "path" extras (no PDF renderer).
package com.artifex.mupdf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MuPDFActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        TextView text = new TextView(this);
        text.setText(title + "\n" + getIntent().getStringExtra("path"));
        setContentView(text);
    }
}
