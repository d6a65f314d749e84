/*
 * Package-private class with no members, no fields and no behavior.
 */
package com.bravirel.jbuddy.bots;

class BotStub
{
}
