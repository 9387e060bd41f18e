/*
 * An empty subclass of BaseActivity that adds no members or behaviour.
 */
package com.talrinor.ui.base;

public class BaseBMapActivity extends BaseActivity {
}
