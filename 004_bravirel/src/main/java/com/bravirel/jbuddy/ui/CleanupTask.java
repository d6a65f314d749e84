package com.bravirel.jbuddy.ui;

/**
 * Updates a {@link KeyMenu} once and then removes itself from the controller.
 */
class CleanupTask extends ViewPanel
{

	/**
	 * Create a {@link CleanupTask} instance with the specified 
	 * {@link KeyMenu} and {@link BuddyListPanel}.
	 * 
	 * @param owner The instance 
	 * 		of {@link KeyMenu}.
	 * @param context The instance
	 * 		of {@link BuddyListPanel}.
	 */
	CleanupTask(KeyMenu  owner, BuddyListPanel  context) {
		this.owner = owner;
		this.context = context;
	}

	public void execute() {
		KeyMenu.updateVisibility(owner);
		AppController.getInstance().unregister(this);
	}

	private final KeyMenu owner;
	private final BuddyListPanel context;
}
