// Stand-in for the Tealium tracking SDK, which no package registry serves: only the members the app
// calls, recording what they are given.
package com.tealium.core

enum class Environment { DEV, PROD }

enum class LogLevel { DEV, PROD }

class CollectorFactory(val name: String)

class DispatcherFactory(val name: String)

class ModuleFactory(val name: String)

class Collectors {
    companion object
}

class Dispatchers {
    companion object
}

class Modules {
    companion object
}
