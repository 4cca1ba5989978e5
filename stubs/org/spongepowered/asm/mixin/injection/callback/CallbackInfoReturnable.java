// Stand-in for Mixin: org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable, only what dorvovo calls.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;
    public CallbackInfoReturnable(String name, boolean cancellable) { super(name, cancellable); }
    public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) { super(name, cancellable); this.returnValue = returnValue; }
    public R getReturnValue() { return returnValue; }
    public void setReturnValue(R returnValue) { cancel(); this.returnValue = returnValue; }
}
