package com.bravirel.spell.ui;

/**
 * The owner of the editor's colour buttons ({@link ButtonForegroundColor},
 * {@link ButtonBackgroundColor}): commits or resets the editing it holds
 * ({@link OwnerCommitAction}, {@link OwnerResetAction}).
 */
interface MenuOwner {
	void commit();

	void reset();
}
