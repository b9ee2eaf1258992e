/*
 * Binds the file share dialog's generate-link view so that each click calls generateShareLink with
 * the clicked view. The inherited share-dialog bindings run first, in the super constructor. The
 * debouncing listener drops a click that follows another too closely.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;

public class FileShareDialog_ViewBinding extends ShareDialog_ViewBinding {
    private FileShareDialog target;

    private View viewGenerateLink;

    public FileShareDialog_ViewBinding(final FileShareDialog target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.generate_link, "method 'generateShareLink'");
        viewGenerateLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.generateShareLink(v);
            }
        });
    }
}
