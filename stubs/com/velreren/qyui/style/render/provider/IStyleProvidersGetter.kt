// Replacement for the base library's com.velreren.qyui.style.render.provider.IStyleProvidersGetter
// (the library is not available): a source of style providers that a StyleProviderManager may be
// given; the manager keeps it and calls none of its members.
package com.velreren.qyui.style.render.provider

interface IStyleProvidersGetter
