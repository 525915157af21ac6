/*
 * Guide screen presenter; only passes its view to BasePresenter.
 */
package com.garmedor.translate.feature.userguide;

import com.garmedor.translate.mvp.BasePresenter;

class TransitionPresenter extends BasePresenter<TransitionView> {

	public TransitionPresenter(TransitionView view) {
		super(view);
	}

}
