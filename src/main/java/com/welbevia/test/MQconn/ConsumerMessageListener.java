/*
 * Prints each received JMS text message to standard output, prefixed with the name given at
 * construction, so output from several consumers can be told apart.
 */
package com.welbevia.test.MQconn;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

public class ConsumerMessageListener implements MessageListener {
    private String consumerName;

    public ConsumerMessageListener(String consumerName) {
        this.consumerName = consumerName;
    }

    public void onMessage(Message message) {
        try {
            // The message must be a TextMessage; a JMSException from getText is printed instead of
            // propagating.
            System.out.println(consumerName + " received " + ((TextMessage) message).getText());
        } catch (JMSException e) {
            e.printStackTrace();
        }
    }
}
