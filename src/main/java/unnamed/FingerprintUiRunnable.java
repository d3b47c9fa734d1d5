/*
 * Posted by FingerprintResultReceiver for result 102. When run it passes 0 and the owner's uiForm
 * to ViewUtils.showOrHideContent.
 */
package unnamed;

class FingerprintUiRunnable
    implements Runnable
{

    final FingerprintResultReceiver receiver;

    FingerprintUiRunnable(FingerprintResultReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void run()
    {
        ViewUtils.showOrHideContent(receiver.owner.activity, 0, receiver.owner.uiForm);
    }
}
