package com.qualeto.android.activity;

/**
 * Base of the article screen, which is not in this module; it adds nothing of its own.
 */
public class BaseArticleActivity extends TrackedRoboActivity {
}
