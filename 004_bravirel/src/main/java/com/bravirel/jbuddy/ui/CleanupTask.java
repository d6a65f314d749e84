package com.bravirel.jbuddy.ui;

/**
 * Updates a {@link ListView} once and then removes itself from the controller.
 */
class CleanupTask extends ViewPanel
{

	/**
	 * Create a {@link CleanupTask} instance with the specified 
	 * {@link ListView} and {@link ListOwner}.
	 * 
	 * @param owner The instance 
	 * 		of {@link ListView}.
	 * @param context The instance
	 * 		of {@link ListOwner}.
	 */
	CleanupTask(ListView  owner, ListOwner  context) {
		this.owner = owner;
		this.context = context;
	}

	public void execute() {
		ListView.update(owner);
		AppController.getInstance().remove(this);
	}

	private final ListView owner;
	private final ListOwner context;
}
