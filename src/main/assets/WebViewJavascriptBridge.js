// Page side of the app's JS bridge; the app runs this script in each page it loads from the origin it opened.
//   WebViewJavascriptBridge.callHandler(name, data, function (answer) {...})
//       calls the native method `name` (e.g. "device.notification.toast") with data (an object or
//       a string); the answer is JSON text {"result":..., "errorCode":"0"} or
//       {"errorCode":"-1", "errorMessage":"..."}. A callback may be answered more than once
//       (menu and back-button taps).
//   WebViewJavascriptBridge.registerHandler(name, function (data, answer) {...})
//       a method the app may call; answer(text) replies.
//   WebViewJavascriptBridge.init(function (data, answer) {...})
//       receives the app's calls that name no registered method.
// The event "WebViewJavascriptBridgeReady" on document tells the page the bridge is there.
// Wire: messages are JSON objects {handlerName, data, callbackId} / {responseId, responseData};
// the page queues its messages and navigates a hidden iframe to yy://__QUEUE_MESSAGE__/, the app
// then calls _fetchQueue(), which hands the queue over as yy://return/_fetchQueue/<encoded JSON
// array>; the app sends with _handleMessageFromNative('<message JSON>').
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }

    var messagingIframe;
    var sendMessageQueue = [];
    var receiveMessageQueue = [];
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;

    var CUSTOM_PROTOCOL_SCHEME = 'yy';
    var QUEUE_HAS_MESSAGE = '__QUEUE_MESSAGE__/';

    function _createQueueReadyIframe(doc) {
        messagingIframe = doc.createElement('iframe');
        messagingIframe.style.display = 'none';
        doc.documentElement.appendChild(messagingIframe);
    }

    function init(messageHandler) {
        if (WebViewJavascriptBridge._messageHandler) {
            throw new Error('WebViewJavascriptBridge.init called twice');
        }
        WebViewJavascriptBridge._messageHandler = messageHandler;
        var received = receiveMessageQueue;
        receiveMessageQueue = null;
        for (var i = 0; i < received.length; i++) {
            _dispatchMessageFromNative(received[i]);
        }
    }

    function send(data, responseCallback) {
        _doSend({ data: data }, responseCallback);
    }

    function registerHandler(handlerName, handler) {
        messageHandlers[handlerName] = handler;
    }

    function callHandler(handlerName, data, responseCallback) {
        _doSend({ handlerName: handlerName, data: data }, responseCallback);
    }

    function _doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendMessageQueue.push(message);
        messagingIframe.src = CUSTOM_PROTOCOL_SCHEME + '://' + QUEUE_HAS_MESSAGE;
    }

    // Called by the app: hands over the queued messages.
    function _fetchQueue() {
        var messageQueueString = JSON.stringify(sendMessageQueue);
        sendMessageQueue = [];
        messagingIframe.src = CUSTOM_PROTOCOL_SCHEME + '://return/_fetchQueue/' + encodeURIComponent(messageQueueString);
    }

    function _dispatchMessageFromNative(messageJSON) {
        setTimeout(function () {
            var message = JSON.parse(messageJSON);
            if (message.responseId) {
                var responseCallback = responseCallbacks[message.responseId];
                if (responseCallback) {
                    responseCallback(message.responseData);
                }
                return;
            }
            var answer;
            if (message.callbackId) {
                var callbackResponseId = message.callbackId;
                answer = function (responseData) {
                    _doSend({ responseId: callbackResponseId, responseData: responseData });
                };
            }
            var handler = message.handlerName ? messageHandlers[message.handlerName] : null;
            if (!handler) {
                handler = WebViewJavascriptBridge._messageHandler;
            }
            if (!handler) {
                if (receiveMessageQueue) {
                    receiveMessageQueue.push(messageJSON);
                }
                return;
            }
            try {
                handler(message.data, answer || function () {});
            } catch (exception) {
                if (typeof console !== 'undefined') {
                    console.log('WebViewJavascriptBridge: handler threw.', message, exception);
                }
            }
        });
    }

    // Called by the app with one message as JSON text.
    function _handleMessageFromNative(messageJSON) {
        _dispatchMessageFromNative(messageJSON);
    }

    window.WebViewJavascriptBridge = {
        init: init,
        send: send,
        registerHandler: registerHandler,
        callHandler: callHandler,
        _fetchQueue: _fetchQueue,
        _handleMessageFromNative: _handleMessageFromNative
    };

    var doc = document;
    _createQueueReadyIframe(doc);
    var readyEvent = doc.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = WebViewJavascriptBridge;
    doc.dispatchEvent(readyEvent);
})();
