// Stand-in for the host app's shared module (fr.zenberel.modules.common): a fragment showing a
// page in a web view, with the host's error view and its retry button.
package fr.zenberel.modules.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.R;
import fr.zenberel.modules.common.model.item.Network;

public abstract class WebViewFragment extends AbstractModuleFragment {

    protected boolean alwaysHideActionBar;
    protected String url;
    protected Network network;
    protected WebView webView;

    private UIStateDelegate stateDelegate;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    displayError();
                }
            }
        });
        stateDelegate = new UIStateDelegate(view, R.id.webview);
        view.findViewById(R.id.retry_button).setOnClickListener(v -> load(url));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (alwaysHideActionBar && actionBar != null) {
            actionBar.hide();
        }
        load(url);
    }

    public void load(String url) {
        stateDelegate.setState(UIStateDelegate.UIState.DATA);
        webView.loadUrl(url);
    }

    public void displayError() {
        stateDelegate.error();
    }
}
