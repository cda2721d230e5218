/*
 * Sends 100 text messages to an ActiveMQ queue, then attaches an asynchronous listener to the same
 * queue and starts the connection so the queued messages are delivered to it. A single
 * non-transacted, auto-acknowledge session serves both the producers and the consumer. The
 * listener must be set before the connection starts, and the main thread sleeps briefly before
 * closing.
 */
package com.welbevia.test.MQconn;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

public class App {
    public static void main(String[] args) throws InterruptedException {
        System.out.println("Hello World!");
        Connection connection = null;
        try {
            // The failover transport connects to one of the listed SSL brokers and switches to
            // another if that link drops; advisory topics are not watched.
            ActiveMQConnectionFactory connectionFactory = new ActiveMQConnectionFactory("failover:(ssl://broker-1.mq.example:61617,ssl://broker-2.mq.example:61617)?jms.watchTopicAdvisories=false");
            System.out.println(connectionFactory);
            connectionFactory.setUserName("admin");
            connectionFactory.setPassword("YOUR_PASSWORD");
             connection = connectionFactory.createConnection();
            System.out.println(connection);

            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            System.out.println(session);

            Queue queue = session.createQueue("customerQueue");
                for (int i = 0; i < 100; i++) {
                    String input = "Alex " + i +"   "+System.currentTimeMillis();
                    Message msg = session.createTextMessage(input);
                    MessageProducer producer = session.createProducer(queue);
                    System.out.println("Sending text '" + input + "'");
                    producer.send(msg);
            }
            // Sending works before the connection starts, because starting only enables delivery,
            // so the 100 messages wait on the queue until then.
            MessageConsumer messageConsumer = session.createConsumer(queue);
            ConsumerMessageListener consumerMessageListener
                    = new ConsumerMessageListener("customerQueue");
            messageConsumer.setMessageListener(consumerMessageListener);

            //Start delivering messages to the listener
            connection.start();

            //Give the listener time to receive messages before closing the session
            Thread.sleep(1000);
            session.close();
        } catch (JMSException e) {
            e.printStackTrace();
        } finally {
            // Closing the connection also closes any session it still owns, which covers the path
            // where an exception skipped session.close().
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (JMSException e) {
                e.printStackTrace();
            }
        }
    }
}
