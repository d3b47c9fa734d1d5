/*
 * Passes each result code straight to the handleMessage of the manager's API base, reached through
 * the owning QstResponseCallback.
 */
package unnamed;

class ForwardingResultHandler implements MessageHandler {
		final QstResponseCallback parent;
		
		ForwardingResultHandler(QstResponseCallback parent){
			this.parent = parent;
		}

		@Override
		public void handleMessage(final int resultCode) {
			parent.manager.callback.handleMessage(resultCode);
		}

	}
