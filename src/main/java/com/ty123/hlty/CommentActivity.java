/*
 * Declares no members, so it behaves just as BaseActivity does.
 */
package com.ty123.hlty;

public class CommentActivity extends BaseActivity {
}
