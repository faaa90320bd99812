/*
 * Hooks the two agreement rows' clicks to the activity's shared onClick, passing the clicked view
 * so the handler can switch on its id. No fields are injected. The two views are held only so
 * unbind can remove their listeners, and unbind throws if the binding was already cleared.
 */
package com.dradafen.radar.activity.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

@SuppressWarnings("all")

public class ServiceAgreementActivity_ViewBinding implements Unbinder {
    
    
    private ServiceAgreementActivity target;
    
    private View siLicenceView;
    
    private View siPrivacyView;
    
    public ServiceAgreementActivity_ViewBinding(ServiceAgreementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ServiceAgreementActivity_ViewBinding(final ServiceAgreementActivity target, View source) {
        this.target = target;

        // Required even though no field is set, so a layout without this id fails at bind time.
        View view = Utils.findRequiredView(source, R.id.si_licence, "method 'onClick'");
        siLicenceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // p0 is the clicked view, whose id onClick uses to pick the page.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_privacy, "method 'onClick'");
        siPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind() {
        ServiceAgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the listeners makes a second call throw rather than hit
        // already-null views.
        this.target = null;


        siLicenceView.setOnClickListener(null);
        siLicenceView = null;

        siPrivacyView.setOnClickListener(null);
        siPrivacyView = null;


    }
}
