/*
 * Turns eleven keys found inside a given view into calls on a MyOnClickListener. The constructor
 * stores the listener and builds KeyboardView, which looks up the container and keys by id and
 * attaches the one shared handler. The handler passes each of key0 to key9 on as its digit, both
 * as a number and as text, and passes del on as -1 with "-1".
 */
package com.belsaren.bang.util;

import android.view.View;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;

public class DialogKeyboardUtil {
	private View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A click whose id matches no key, such as on the container, calls nothing.
			int id = v.getId();
			if (id == R.id.key0) {
				mListener.onClick(0, "0");
			} else if (id == R.id.key1) {
				mListener.onClick(1, "1");
			} else if (id == R.id.key2) {
				mListener.onClick(2, "2");
			} else if (id == R.id.key3) {
				mListener.onClick(3, "3");
			} else if (id == R.id.key4) {
				mListener.onClick(4, "4");
			} else if (id == R.id.key5) {
				mListener.onClick(5, "5");
			} else if (id == R.id.key6) {
				mListener.onClick(6, "6");
			} else if (id == R.id.key7) {
				mListener.onClick(7, "7");
			} else if (id == R.id.key8) {
				mListener.onClick(8, "8");
			} else if (id == R.id.key9) {
				mListener.onClick(9, "9");
			} else if (id == R.id.del) {
				mListener.onClick(-1, "-1");
			}
		}
	};

	private MyOnClickListener mListener;

	KeyboardView mView;

	public DialogKeyboardUtil(View v, MyOnClickListener listener) {
		// The handler reads mListener at click time, so a null listener throws only on the first
		// key press.
		this.mListener = listener;
		mView = new KeyboardView(v);
	}

	public class KeyboardView {
		View keyboardView;

		View mNum1Layout, mNum2Layout, mNum3Layout, mNum4Layout, mNum5Layout,
				mNum6Layout, mNum7Layout, mNum8Layout, mNum9Layout, mNum0Layout, mDelLayout;

		public KeyboardView(View v) {
			// findViewById returns null for ids absent from v, and the setOnClickListener calls
			// below then throw, so v must contain keyboard_ll and every key.
			keyboardView = findView(v,R.id.keyboard_ll);
			mNum0Layout = findView(v, R.id.key0);
			mNum1Layout = findView(v, R.id.key1);
			mNum2Layout = findView(v, R.id.key2);
			mNum3Layout = findView(v, R.id.key3);
			mNum4Layout = findView(v, R.id.key4);
			mNum5Layout = findView(v, R.id.key5);
			mNum6Layout = findView(v, R.id.key6);
			mNum7Layout = findView(v, R.id.key7);
			mNum8Layout = findView(v, R.id.key8);
			mNum9Layout = findView(v, R.id.key9);
			mDelLayout = findView(v, R.id.del);

			keyboardView.setOnClickListener(mClick);
			mNum0Layout.setOnClickListener(mClick);
			mNum1Layout.setOnClickListener(mClick);
			mNum2Layout.setOnClickListener(mClick);
			mNum3Layout.setOnClickListener(mClick);
			mNum4Layout.setOnClickListener(mClick);
			mNum5Layout.setOnClickListener(mClick);
			mNum6Layout.setOnClickListener(mClick);
			mNum7Layout.setOnClickListener(mClick);
			mNum8Layout.setOnClickListener(mClick);
			mNum9Layout.setOnClickListener(mClick);
			mDelLayout.setOnClickListener(mClick);

		}

		private View findView(View v, int viewId) {
			return v.findViewById(viewId);
		}
	}
}
