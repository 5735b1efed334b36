/*
 * Abstract info option that subclasses make runnable by implementing call, which returns Unit.
 */
package com.welletix.bahnbonus.ui.account.infoOption

import java.util.concurrent.Callable

abstract class CallableInfoOption : InfoOption(), Callable<Unit>
